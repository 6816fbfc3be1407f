/*
 * Frame hosting the horizontal apps drawer. After inflation it finds the paged view and its
 * content frame and links them. In landscape it also nudges the page indicator downward. setInsets
 * turns system insets into left, right and bottom margins on the content frame. Touches above the
 * paged view's bottom edge are consumed here. While the frame is not visible, focus is kept out of
 * its children.
 */
package com.gallerio.launcher.allapps.horizontal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.parallax.R;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.pageindicators.PageIndicatorDots;

public class AppsCustomizeLayout extends FrameLayout {
    private final Rect mInsets = new Rect();
    private FrameLayout mContent;
    private AppsCustomizePagedView mAppsCustomizePane;

    public AppsCustomizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getDescendantFocusability() {
        if (getVisibility() != View.VISIBLE) {
            // Blocking descendants while hidden keeps keyboard or accessibility focus from landing
            // on drawer icons that cannot be seen.
            return FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mContent = (FrameLayout) findViewById(R.id.apps_customize_content);

        mAppsCustomizePane.setParentView(mContent);

        if (mAppsCustomizePane == null) {
            throw new Resources.NotFoundException();
        }
        PageIndicatorDots pageIndicator = (PageIndicatorDots) findViewById(R.id.apps_customize_page_indicator);
        LauncherAppState app = LauncherAppState.getInstance(getContext());
        if (app.getInvariantDeviceProfile().getDeviceProfile(getContext()).isLandscape) {
            ViewGroup.LayoutParams layoutParams = pageIndicator.getLayoutParams();
            // Layout params that lack margins are wrapped in new MarginLayoutParams so a bottom
            // margin can be set.
            ViewGroup.MarginLayoutParams lp = (layoutParams instanceof ViewGroup.MarginLayoutParams) ?
                    (ViewGroup.MarginLayoutParams) layoutParams : new ViewGroup.MarginLayoutParams(layoutParams);
            // The -2dp value is converted to pixels for the current density, about -4px at density
            // 2.0. The negative margin moves the indicator slightly below its normal spot.
            lp.bottomMargin = Utilities.pxFromDp(-2f, getContext().getResources().getDisplayMetrics());
            pageIndicator.setLayoutParams(lp);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // If the pane's bottom is at 1200, a touch at y=1100 is consumed here. A touch at y=1250
        // falls through to FrameLayout's default handling.
        if (event.getY() < mAppsCustomizePane.getBottom()) {
            // Consume touches above the bottom edge of the paged view
            return true;
        }
        return super.onTouchEvent(event);
    }

    public final void setInsets(Rect insets) {
        // Only left, right and bottom are applied below; the top inset is stored but not used as a
        // margin.
        mInsets.set(insets);
        // mContent is assigned in onFinishInflate, so this must not be called before inflation
        // completes.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        mContent.setLayoutParams(lp);
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
