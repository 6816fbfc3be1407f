/*
 * Lays out a CellLayout's item views on a grid of cells. The owner passes cell width, cell height
 * and column count through setCellDimensions. onMeasure then has each child's
 * CellLayout.LayoutParams turn its cell and span into pixels, and onLayout places each child at
 * those pixels. Every child must carry CellLayout.LayoutParams, because each pass casts to that
 * type. getChildAt(x, y) answers which child covers a given cell.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the icons and widgets of one CellLayout and places each at the pixels of its cell.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private int mCellWidth;
    private int mCellHeight;
    private int mCountX;
    /**
     * Being final and false, it makes invertLayoutHorizontally return false in every layout
     * direction, so cells are never mirrored for right-to-left.
     */
    private final boolean mInvertIfRtl = false;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    /**
     * Must be called before measuring, because setupLp hands these values to every child's params;
     * until then all three are zero.
     */
    public void setCellDimensions(int cellWidth, int cellHeight, int countX) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
        mCountX = countX;
    }

    /** The child covering cell x, y, or null. */
    public View getChildAt(int x, int y) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // A span covers cellX up to but not including cellX + cellHSpan. A child at cellX 1
            // with cellHSpan 2 covers x 1 and 2, but not 3. Children are checked in child order
            // and the first match wins.
            if ((lp.cellX <= x) && (x < lp.cellX + lp.cellHSpan)
                    && (lp.cellY <= y) && (y < lp.cellY + lp.cellVSpan)) {
                return child;
            }
        }
        return null;
    }

    private boolean invertLayoutHorizontally() {
        return mInvertIfRtl && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public void setupLp(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        lp.setup(mCellWidth, mCellHeight, mCountX, invertLayoutHorizontally());
    }

    public void measureChild(View child) {
        setupLp(child);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        // Negative sizes, such as a MATCH_PARENT (-1) left in the params, are clamped to 0 so each
        // child gets a valid exact spec.
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child);
            }
        }
        // The container takes whatever size its parent offers, whatever its children need.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // Uses the pixel position and size that the params hold after setupLp ran in
                // onMeasure. GONE children are skipped here, as they are in measuring.
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Asks the ancestors to bring the focused child's own rectangle on screen, so keyboard
        // focus moving to an item also scrolls it into view.
        if (child != null) {
            android.graphics.Rect r = new android.graphics.Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }
}
