/*
 * Tab strip of equal-width text tabs with a bar under the current one. addTab and setCurrentTab
 * keep the highlight in step with currentIndex. moveIndicator places the bar once a tab has a
 * width. After setViewFlipper, the ViewPager callbacks slide the bar during swipes and settle it
 * when a swipe ends. The bar's position is kept in barLeft and barWidth and painted after the
 * children.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.parallax.R;

/**
 * Tab strip of the store pages: one equal-width text tab per page, the current one highlighted and
 * underlined by a bar that follows the pager while it is swiped (once pagerAttached is set).
 */
public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Index of the highlighted tab; it is not checked against the tab count.
     */
    public int currentIndex;
    public boolean pagerAttached;
    private final Paint barPaint = new Paint();
    private float barLeft, barWidth;
    private final int barHeight;

    public ThemeTab(Context context) {
        this(context, null);
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        barPaint.setColor(context.getResources().getColor(R.color.new_theme_primary_color));
        // 3 dp in pixels, rounded down: 6 px at density 2.
        barHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    /** Adds a tab titled title at index; a tap runs listener (which selects its page). */
    public void addTab(int index, String title, View.OnClickListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // One line: a second one would be cut by the strip's height
        tab.setMaxLines(1);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        // At density 2 the bar is 6 px, so pad is 24 and each side gets 8 px.
        int pad = barHeight * 4;
        tab.setPadding(pad / 3, 0, pad / 3, 0);
        tab.setOnClickListener(listener);
        // Width 0 with weight 1 gives every tab an equal share. An index past the end appends, so
        // index 7 with 3 tabs inserts at 3.
        addView(tab, Math.min(index, getChildCount()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // Re-marked because an insert can shift which child sits at currentIndex.
        markSelected();
    }

    /** Adds a tab titled title at index; a tap calls back listener (which selects its page). */
    public void addTab(int index, String title, app.theme.ui.CompletionListener listener) {
        // The clicked view is dropped, and only the completion callback runs.
        addTab(index, title, v -> listener.onComplete());
    }

    /** Highlights tab index and moves the bar under it. */
    public void setCurrentTab(int index) {
        currentIndex = index;
        markSelected();
        // An index with no tab gives null, and the bar stays where it was.
        moveIndicator(getChildAt(index));
    }

    /** Follows the pager's swipes and page changes. */
    public void setViewFlipper(ViewPager pager) {
        // Each call adds another listener, so calling this twice reports every page change twice.
        pager.addOnPageChangeListener(this);
        pagerAttached = true;
        moveIndicator(getChildAt(currentIndex));
    }

    /** Puts the bar under tab (when it is laid out; otherwise after layout). */
    public void moveIndicator(View tab) {
        if (tab == null) return;
        // A width of 0 means the tab is not laid out yet. The posted retry runs once after layout
        // and gives up if the width is still 0.
        if (tab.getWidth() == 0) {
            post(() -> {
                if (tab.getWidth() > 0) moveIndicator(tab);
            });
            return;
        }
        barLeft = tab.getLeft();
        barWidth = tab.getWidth();
        invalidate();
    }

    private void markSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, as addTab creates, or this cast fails.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentIndex);
            tab.setTextColor(getResources().getColor(i == currentIndex ? R.color.new_theme_primary_color : R.color.theme_text_color));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page to the left of the swipe point, so the bar slides from that tab
        // toward the next one.
        View tab = getChildAt(position);
        if (!pagerAttached || tab == null) return;
        barWidth = tab.getWidth();
        // Example: with tabs 200 px wide, position 0 and offset 0.5 give a barLeft of 100; this
        // relies on equal tab widths.
        barLeft = tab.getLeft() + positionOffset * barWidth;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Page selection is the only pager callback that changes currentIndex.
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Settles the bar exactly under the current tab once a swipe ends.
        if (state == ViewPager.SCROLL_STATE_IDLE) moveIndicator(getChildAt(currentIndex));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bar fills the bottom barHeight pixels, and nothing is drawn until a width is known.
        if (barWidth > 0) canvas.drawRect(barLeft, getHeight() - barHeight, barLeft + barWidth, getHeight(), barPaint);
    }
}
