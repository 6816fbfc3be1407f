/*
 * A horizontal row of color swatches for picking a folder color. After inflation every child gets
 * this view as its click listener, and each ColorView child takes the palette entry at its index.
 * A ColorView click reports that swatch's color, and an ImageView click reports a custom-color
 * request; both go through the listener as a Folder. setColor marks the matching swatches,
 * onSizeChanged spreads spare width into margins, and animVisible fades the row in or out.
 */
package com.gallerio.launcher.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welrovan.parallax.R;
import com.gallerio.launcher.folder.Folder;

public class ColorListView extends LinearLayout implements View.OnClickListener {
    /**
     * Palette by child index; the first entry comes from resources, which works here because field
     * initializers run after the LinearLayout constructor has set up the context.
     */
    private final int[] colors = new int[] { getResources().getColor(R.color.folder_background_color_default),
            0xff9ebcd4,
            0xff8ec4b4,
            0xffd4b48d,
            0xffd9c89c};
    /**
     * Starts on the resource default, so that swatch is selected after inflation until setColor is
     * called.
     */
    private int color = colors[0];

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int old_) {
        super.onSizeChanged(w, h, oldW, old_);
        // Spread the leftover width evenly as margins between the children
        final int childCount = getChildCount();
        final int measuredWidth = getMeasuredWidth();
        int childWidthWithoutMargin = 0;
        for (int i = 0; i < childCount; i++) {
            childWidthWithoutMargin += getChildAt(i).getMeasuredWidth();
        }
        if (childWidthWithoutMargin > 0 && childCount > 1) {
            // Example: 500 px wide with five 60 px swatches leaves 200 px, so each gap is 40 px;
            // child 0 keeps its margin, children 1 to 4 get a 40 px left margin, and the last also
            // gets a 40 px right margin.
            int marginAllocated = (measuredWidth - childWidthWithoutMargin) / childCount;
            for (int i = 1; i < childCount; i++) {
                final View childAt = getChildAt(i);
                LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
                layoutParams.leftMargin = marginAllocated;
                if (i == childCount - 1)
                    layoutParams.rightMargin = marginAllocated;
            }
        }
        // New margins only take effect on the next layout pass.
        requestLayout();
    }

    public final void setColor(int newColor) {
        color = newColor;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            // Only ColorView children are marked, and stroke and selection always change together.
            if(c instanceof ColorView) {
                ((ColorView) c).setStroke(((ColorView) c).getColor() == color);
                ((ColorView) c).setSelect(((ColorView) c).getColor() == color);
            }
        }
    }
    
    public ColorListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void animVisible(boolean visible) {
        if(visible) {
            // Starting from transparent makes the fade always run from zero; clearing the listener
            // keeps an earlier fade-out's end callback from hiding the view again.
            setAlpha(0);
            setVisibility(View.VISIBLE);
            animate().alpha(1).setDuration(150).setListener(null).start();
        } else
            animate().alpha(0).setDuration(150).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                }
            }).start();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            c.setOnClickListener(this);
            // Children past the palette length, or that are not ColorView, still get the click
            // listener but no color.
            if(c instanceof ColorView && colors.length > i) {
                    ((ColorView) c).setColor(colors[i]);
                ((ColorView) c).setSelect(colors[i] == color);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if(view instanceof ColorView) {
            // OnColorSelectListener declares no methods, so the callbacks go through Folder's
            // methods and the listener must be a Folder.
            if(onColorSelectListener != null)
                ((Folder) onColorSelectListener).onColorSelected(((ColorView) view).getColor());
        } else if(view instanceof ImageView) {
            if(onColorSelectListener != null)
                ((Folder) onColorSelectListener).onCustomColorSelected();
        }
    }

    private OnColorSelectListener onColorSelectListener;

    public final void setOnColorSelectListener(OnColorSelectListener onColorSelectListener) {
        this.onColorSelectListener = onColorSelectListener;
    }

    public interface OnColorSelectListener {
    }
}
