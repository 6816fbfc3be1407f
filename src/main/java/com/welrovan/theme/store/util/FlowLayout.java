/*
 * ViewGroup that wraps its children into rows. onMeasure walks the visible children to find the
 * widest row and the total height. onLayout repeats the same walk with the width it was finally
 * given to place them, so the two wrapping rules must stay alike. Children need margin layout
 * params, which the generate and check overrides guarantee. selectedValue and isCleared are plain
 * fields that the layout code never reads.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (filter labels) out left to right, wrapping to a new row when one does not
 * fit. It also holds the label chosen in it: selectedValue is the index of the selected child as
 * text, and isCleared is set once the user deselected the label.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Index of the selected child, held as text.
     */
    public String selectedValue;
    public boolean isCleared;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for children inside the padding; x counts from 0 here, while onLayout counts from
        // the left padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width, for example inside a horizontal scroller, nothing wraps and
        // every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The zero used-space arguments let each child measure against the whole spec minus
            // padding and its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test puts a child wider than the row on a row of its own instead of
            // leaving an empty row before it. With maxWidth 300 and children 120, 120 and 100
            // wide, the third gives 240 + 100 > 300, so it starts a second row at the first row's
            // tallest height.
            if (bounded && x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // Checked after every child, so the result is the longest row including margins.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The last row's height is added here, because the loop adds a row's height only when it
        // wraps.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the usable space in local coordinates, taken from the bounds this view was
        // given rather than from the measure pass.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure, shifted by the left padding; children keep the sizes
            // measured there.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            // Margins move the child inside its slot, and the slot width w includes both margins.
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds margin params from the XML attributes, so a layout_margin set on a label is
        // honoured.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies the margins when the params already carry them; any other params keep only their
        // width and height.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams, so the casts in onMeasure and onLayout always hold.
        return p instanceof MarginLayoutParams;
    }
}
