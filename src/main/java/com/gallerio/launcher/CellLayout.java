/*
 * Holds its item views inside one ShortcutAndWidgetContainer child and keeps a GridOccupancy of
 * the cells they cover, which every add and remove must keep in step with the children. The cell
 * size is either fixed through setCellDimensions or, in onMeasure, the inner width and height
 * divided by the column and row counts; LayoutParams.setup turns a child's cell into pixels.
 * During a drag, findNearestArea and performReorder choose a free area near the pointer.
 * visualizeDropLocation and setFolderBackground feed the outline and folder preview that onDraw
 * paints, and ReorderPreviewAnimation and revertTempState move children for a preview and back.
 * setGridSize replaces the occupancy grids with empty ones, so it has to come before items are
 * added and marked.
 */
package com.gallerio.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gallerio.launcher.util.GridOccupancy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * A page of the home screen (or the dock): a grid of countX by countY cells. Each child covers
 * spanX by spanY cells from its cellX, cellY; the grid knows which cells are taken, finds free
 * ones, and draws the outline of where a dragged item would land.
 */
public class CellLayout extends ViewGroup {
    public int mCountX;
    public int mCountY;
    public int mCellWidth;
    public int mCellHeight;
    /**
     * -1 means the size is not fixed, so onMeasure works out the cell size from the available
     * space.
     */
    private int mFixedCellWidth = -1;
    private int mFixedCellHeight = -1;
    /**
     * One entry per cell, indexed [x][y], true where a child covers that cell.
     */
    public GridOccupancy mOccupied;
    public GridOccupancy mTmpOccupied;
    /**
     * The running preview animator of each child, keyed by its LayoutParams, so a new preview can
     * cancel the old one and revertTempState can cancel them all.
     */
    public final HashMap<LayoutParams, Animator> mReorderAnimators = new HashMap<>();
    public final Stack<Rect> mTempRectStack = new Stack<>();
    /**
     * The only real child: every item view lives inside it, and the remove overrides below forward
     * to it.
     */
    protected final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    private boolean mDropPending = false;
    private float mBackgroundAlpha;
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Cell of the drop outline, or -1 when there is none. */
    private final int[] mDragOutline = {-1, -1, 1, 1};
    /** The folder background shown under an icon held over a cell to make a folder, or null. */
    private com.gallerio.launcher.folder.FolderIcon.PreviewBackground mFolderBackground;
    private boolean mIsHotseat;
    /**
     * Scratch point shared by findNearestArea, onDraw and the preview code so they do not
     * allocate.
     */
    private final int[] mTmpPoint = new int[2];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default; this turns it on so the background, outline and
        // folder preview are painted.
        setWillNotDraw(false);
        setClipToPadding(false);
        // Starts at 4 by 5 cells; setGridSize replaces these counts.
        mCountX = 4;
        mCountY = 5;
        mOccupied = new GridOccupancy(mCountX, mCountY);
        mTmpOccupied = new GridOccupancy(mCountX, mCountY);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        // The cell size is still 0 here; onMeasure or setCellDimensions gives the real one.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX);
        addView(mShortcutsAndWidgets);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mOutlinePaint.setColor(0x80ffffff);
    }

    /** How many item views the page holds. */
    public int getPageChildCount() {
        return mShortcutsAndWidgets.getChildCount();
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    public void setIsHotseat(boolean isHotseat) {
        mIsHotseat = isHotseat;
    }

    public boolean isHotseat() {
        return mIsHotseat;
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    /** Fixes the cell size instead of sharing out the available space. */
    public void setCellDimensions(int width, int height) {
        // Sets both the fixed size and the current size. Once fixed, onMeasure keeps it whatever
        // size the view gets.
        mFixedCellWidth = mCellWidth = width;
        mFixedCellHeight = mCellHeight = height;
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // New grids for the new counts start empty, with no marks for children already added.
        mOccupied = new GridOccupancy(mCountX, mCountY);
        mTmpOccupied = new GridOccupancy(mCountX, mCountY);
        mTempRectStack.clear();
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX);
        requestLayout();
    }

    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    public boolean isOccupied(int x, int y) {
        // Cells past the right or bottom edge count as taken, so a caller probing beyond the grid
        // sees no room.
        if (x < mCountX && y < mCountY) {
            return mOccupied.cells[x][y];
        }
        return true;
    }

    /**
     * Adds the child at the cell its params name. Returns false when the cell lies outside the
     * grid. markCells marks its cells as taken.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        final LayoutParams lp = params;
        if (child instanceof BubbleTextView) {
            // Dock icons show their label only when the dock settings say so
            ((BubbleTextView) child).setTextVisibility(!mIsHotseat || app.util.LauncherHelper.getShowDockAppLabel(getContext()));
        }
        // Clears any scale left by a reorder preview (mode 1 shrinks a child to 0.9).
        child.setScaleX(1f);
        child.setScaleY(1f);
        // Only the starting cell has to lie inside the grid; the span is not checked against the
        // edges here.
        if (lp.cellX >= 0 && lp.cellX <= mCountX - 1 && lp.cellY >= 0 && lp.cellY <= mCountY - 1) {
            // A negative span stands for the whole grid in that direction: -1 on a 4x5 page
            // becomes 4 columns or 5 rows.
            if (lp.cellHSpan < 0) {
                lp.cellHSpan = mCountX;
            }
            if (lp.cellVSpan < 0) {
                lp.cellVSpan = mCountY;
            }
            child.setId(childId);
            // The view goes into the inner container, which lays it out from these params.
            mShortcutsAndWidgets.addView(child, index, lp);
            // With markCells false the cells stay unmarked, and other items may be placed over
            // them until the caller marks them.
            if (markCells) {
                markCellsAsOccupiedForView(child);
            }
            return true;
        }
        return false;
    }

    @Override
    public void removeAllViews() {
        // The marks are cleared together with the children, so no cell stays taken by an item that
        // is gone.
        mOccupied.clear();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        if (mShortcutsAndWidgets.getChildCount() > 0) {
            mOccupied.clear();
            mShortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // The cells are unmarked before removal, because markCellsAsUnoccupiedForView ignores a
        // view that is no longer in the container.
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        markCellsAsUnoccupiedForView(mShortcutsAndWidgets.getChildAt(index));
        mShortcutsAndWidgets.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeViewInLayout(view);
    }

    public void markCellsAsOccupiedForView(View view) {
        // null, and views that are not in this page's container, are ignored.
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        mOccupied.markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        mOccupied.markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
    }

    /** Finds the first free area of the given span; writes its cell to cellXY. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        if (cellXY == null) {
            cellXY = new int[2];
        }
        return mOccupied.findVacantCell(cellXY, spanX, spanY);
    }

    /** Turns a cell into the pixel position of its top-left corner. */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        // The position is the padding plus whole cells: with 16 px of left padding and 200 px
        // cells, column 2 starts at x = 416.
        result[0] = getPaddingLeft() + cellX * mCellWidth;
        result[1] = getPaddingTop() + cellY * mCellHeight;
    }

    /** Turns a pixel position into the cell under it, clamped to the grid. */
    public void pointToCellExact(int x, int y, int[] result) {
        // Integer division, then a clamp to 0..count-1; Math.max(1, ...) avoids dividing by zero
        // before the first measure. For example, x = 430 with padding 16 and cells 200 wide gives
        // column 2, and x = 5 gives (5 - 16) / 200 = 0.
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / Math.max(1, mCellWidth)));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / Math.max(1, mCellHeight)));
    }

    /**
     * Finds the free area of spanX by spanY cells whose centre is nearest the pixel x, y.
     * Returns {-1, -1} when none is free.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, null, result);
    }

    /**
     * ignoreView is the dragged item. Its own cells are freed for the search and marked again
     * afterward, so it may land where it already is.
     */
    private int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, View ignoreView, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        markCellsAsUnoccupiedForView(ignoreView);
        double bestDistance = Double.MAX_VALUE;
        result[0] = -1;
        result[1] = -1;
        // Only start cells where the whole span fits inside the grid are tried, so no area runs
        // off the edge.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (!mOccupied.isRegionVacant(x, y, spanX, spanY)) {
                    continue;
                }
                cellToPoint(x, y, mTmpPoint);
                // Distance is measured to the area's centre. For example, a 2x1 area at cell (1,
                // 0) with 200x240 cells and no padding has its centre at (400, 120).
                double distance = Math.hypot(mTmpPoint[0] + spanX * mCellWidth / 2.0 - pixelX,
                        mTmpPoint[1] + spanY * mCellHeight / 2.0 - pixelY);
                // Strict less-than keeps the first area found on a tie, and rows are scanned top
                // to bottom, left to right.
                if (distance < bestDistance) {
                    bestDistance = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        markCellsAsOccupiedForView(ignoreView);
        return result;
    }

    /**
     * Finds where the dragged child can go near pixel x, y, keeping the other items in place.
     * resultSpan gets the span that fits. Returns the cell, or {-1, -1}.
     */
    public int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
            View dragView, int[] result, int[] resultSpan, int mode) {
        if (resultSpan == null) {
            resultSpan = new int[2];
        }
        // Tries the full span first. If nothing fits and a smaller minimum span was given, it
        // tries again with that.
        result = findNearestArea(pixelX, pixelY, spanX, spanY, dragView, result);
        resultSpan[0] = spanX;
        resultSpan[1] = spanY;
        if (result[0] < 0 && (minSpanX != spanX || minSpanY != spanY)) {
            result = findNearestArea(pixelX, pixelY, minSpanX, minSpanY, dragView, result);
            resultSpan[0] = minSpanX;
            resultSpan[1] = minSpanY;
        }
        // When neither span fits, both result and resultSpan hold -1.
        if (result[0] < 0) {
            resultSpan[0] = -1;
            resultSpan[1] = -1;
        }
        return result;
    }

    /** Puts every child back in its own cell after a reorder preview. */
    public void revertTempState() {
        // Cancels from a copy of the values, so the loop does not walk the live map while the
        // animators stop.
        for (Animator anim : new ArrayList<>(mReorderAnimators.values())) {
            anim.cancel();
        }
        mReorderAnimators.clear();
        int count = mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The temporary cell is set back to the real one and useTmpCoords is turned off, so
            // setup places each child at its saved cell again.
            lp.tmpCellX = lp.cellX;
            lp.tmpCellY = lp.cellY;
            lp.useTmpCoords = false;
            // Removes the nudge that a ReorderPreviewAnimation left in the translation.
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
        requestLayout();
    }

    /** Shows the outline of the cells where the drag would land. */
    public void visualizeDropLocation(int cellX, int cellY, int spanX, int spanY) {
        mDragOutline[0] = cellX;
        mDragOutline[1] = cellY;
        mDragOutline[2] = spanX;
        mDragOutline[3] = spanY;
        invalidate();
    }

    public void setFolderBackground(com.gallerio.launcher.folder.FolderIcon.PreviewBackground bg) {
        mFolderBackground = bg;
        invalidate();
    }

    public void clearDragOutlines() {
        mDragOutline[0] = -1;
        // Only the cell is cleared, since onDraw tests just mDragOutline[0].
        mDragOutline[1] = -1;
        invalidate();
    }

    public void setDropPending(boolean pending) {
        mDropPending = pending;
    }

    public void setBackgroundAlpha(float alpha) {
        // Skips the redraw when the alpha is unchanged.
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    /** Renders the page into its hardware layer now, so the first frames of a swipe are smooth. */
    public void buildHardwareLayer() {
        // Building a layer only does something once enableHardwareLayer has given the container a
        // hardware layer type.
        mShortcutsAndWidgets.buildLayer();
    }

    public void enableHardwareLayer(boolean hasLayer) {
        mShortcutsAndWidgets.setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackgroundAlpha > 0) {
            // White whose alpha follows mBackgroundAlpha: 1 gives 0x40 (64 of 255), and 0.5 gives
            // 32.
            canvas.drawARGB((int) (mBackgroundAlpha * 0x40), 255, 255, 255);
        }
        if (mDragOutline[0] >= 0) {
            cellToPoint(mDragOutline[0], mDragOutline[1], mTmpPoint);
            // The outline covers whole cells from its corner: a 2x1 outline at (1, 0) with 200 px
            // cells runs from x = 200 to 600, plus the padding.
            canvas.drawRect(mTmpPoint[0], mTmpPoint[1], mTmpPoint[0] + mDragOutline[2] * mCellWidth,
                    mTmpPoint[1] + mDragOutline[3] * mCellHeight, mOutlinePaint);
        }
        if (mFolderBackground != null) {
            cellToPoint(mFolderBackground.getCellX(), mFolderBackground.getCellY(), mTmpPoint);
            mFolderBackground.drawOnLayout(canvas, mTmpPoint[0], mTmpPoint[1]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int childHeight = heightSize - getPaddingTop() - getPaddingBottom();
        // Without a fixed size the cells share the inner size evenly, and leftover pixels go
        // unused: 1000 or 1003 inner pixels over 4 columns both give 250 each.
        if (mFixedCellWidth < 0 || mFixedCellHeight < 0) {
            int cw = mCountX > 0 ? childWidth / mCountX : 0;
            int ch = mCountY > 0 ? childHeight / mCountY : 0;
            // The container is only told when the cell size has really changed.
            if (cw != mCellWidth || ch != mCellHeight) {
                mCellWidth = cw;
                mCellHeight = ch;
                mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX);
            }
        }
        // The container always gets exactly the inner area, whatever its children ask for.
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container fills the area inside this layout's padding, and it positions the items
        // itself.
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /** The cell a child covers, and its pixel position once set up. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        /**
         * While useTmpCoords is true, setup uses tmpCellX and tmpCellY instead of the saved cell.
         */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        public int cellHSpan;
        public int cellVSpan;
        /** When false, the child keeps its x, y instead of following its cell (while animating). */
        public boolean isLockedToGrid = true;
        /**
         * Pixel offset inside the container, written by setup.
         */
        public int x;
        public int y;
        boolean dropped;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Inflated params cover one cell until the caller sets otherwise.
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(LayoutParams source) {
            // Only the cell and the span are copied; the temporary cell, the lock flag and the
            // pixel position start fresh.
            super(source);
            this.cellX = source.cellX;
            this.cellY = source.cellY;
            this.cellHSpan = source.cellHSpan;
            this.cellVSpan = source.cellVSpan;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT only fills the base width and height; setup overwrites both from the
            // span.
            super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /**
         * Works out the pixel position and size from the cell; invertHorizontally mirrors the
         * columns of a grid colCount wide (right-to-left layouts).
         */
        public void setup(int cellWidth, int cellHeight, int colCount, boolean invertHorizontally) {
            if (isLockedToGrid) {
                final int myCellHSpan = cellHSpan;
                final int myCellVSpan = cellVSpan;
                int myCellX = useTmpCoords ? tmpCellX : cellX;
                int myCellY = useTmpCoords ? tmpCellY : cellY;
                if (invertHorizontally) {
                    // Mirrors the column: on a 4-wide grid, a 1-wide item at column 0 goes to 3,
                    // and a 2-wide item at column 0 goes to 2.
                    myCellX = colCount - myCellX - cellHSpan;
                }
                // Margins come out of the span's size and are added to the position. With 200 px
                // cells, a 2-wide span and 8 px side margins, the width is 384 and column 1 gives
                // x = 208.
                width = myCellHSpan * cellWidth - leftMargin - rightMargin;
                height = myCellVSpan * cellHeight - topMargin - bottomMargin;
                x = myCellX * cellWidth + leftMargin;
                y = myCellY * cellHeight + topMargin;
            }
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }

        @Override
        public String toString() {
            return "(" + this.cellX + ", " + this.cellY + ")";
        }
    }

    /** The item a long press or drag started on, with its cell. */
    public static final class CellInfo {
        public View cell;
        public int cellX = -1;
        public int cellY = -1;
        public int spanX;
        public int spanY;
        public long screenId;
        public long container;

        /**
         * The position comes from the item's data, not from the view's layout params.
         */
        public CellInfo(View v, ItemInfo info) {
            cell = v;
            cellX = info.cellX;
            cellY = info.cellY;
            spanX = info.spanX;
            spanY = info.spanY;
            screenId = info.screenId;
            container = info.container;
        }

        @Override
        public String toString() {
            return "Cell[view=" + (cell == null ? "null" : cell.getClass()) + ", x=" + cellX + ", y=" + cellY + "]";
        }
    }

    /**
     * Nudges a child toward the cell it would move to if the drop happened now (mode 0, repeating
     * to and fro) or shrinks it to show that a folder would be made (mode 1).
     */
    public final class ReorderPreviewAnimation {
        public final View child;
        public float finalDeltaX;
        public float finalDeltaY;
        public float initDeltaX;
        public float initDeltaY;
        public float finalScale;
        public float initScale;
        public final int mode;
        public boolean repeating = false;
        private static final int PREVIEW_DURATION = 300;
        private static final float CHILD_DIVIDEND = 4.0f;
        ValueAnimator a;

        public ReorderPreviewAnimation(View child, int mode, int cellX0, int cellY0, int cellX1, int cellY1,
                int spanX, int spanY) {
            this.child = child;
            this.mode = mode;
            int[] from = new int[2];
            int[] to = new int[2];
            cellToPoint(cellX0, cellY0, from);
            cellToPoint(cellX1, cellY1, to);
            // The pixel move from the current cell to the target cell.
            int dX = to[0] - from[0];
            int dY = to[1] - from[1];
            finalDeltaX = 0;
            finalDeltaY = 0;
            // With no move there is no nudge, and the child only gets the scale change.
            if (dX != 0 || dY != 0) {
                float length = (float) Math.hypot(dX, dY);
                // The nudge is a quarter of the smaller cell side, whatever the distance: with
                // 200x240 cells it is 50 px.
                float reorderMagnitude = Math.min(mCellWidth, mCellHeight) / CHILD_DIVIDEND;
                // The minus sign nudges against the move: a move 200 px to the right gives
                // finalDeltaX = -50. Mode 1 has no nudge.
                finalDeltaX = mode == 0 ? -dX / length * reorderMagnitude : 0;
                finalDeltaY = mode == 0 ? -dY / length * reorderMagnitude : 0;
            }
            // Starting from the current translation and scale lets a new preview carry on from
            // wherever an earlier one left the child.
            initDeltaX = child.getTranslationX();
            initDeltaY = child.getTranslationY();
            finalScale = mode == 0 ? 1f : 0.9f;
            initScale = child.getScaleX();
        }

        void animate() {
            // Only one preview runs per child: the animator stored under its LayoutParams is
            // cancelled first.
            Animator old = mReorderAnimators.get(child.getLayoutParams());
            if (old != null) {
                old.cancel();
            }
            a = ValueAnimator.ofFloat(0f, 1f);
            repeating = mode == 0;
            if (repeating) {
                // Mode 0 plays from 0 to 1 and back until it is cancelled, for example by
                // revertTempState; mode 1 plays once and keeps its final scale.
                a.setRepeatMode(ValueAnimator.REVERSE);
                a.setRepeatCount(ValueAnimator.INFINITE);
            }
            a.setDuration(PREVIEW_DURATION);
            a.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                // Linear blend between the start and end values: at 0.5, a child going from 0 to
                // -50 sits at -25.
                child.setTranslationX(finalDeltaX * value + (1 - value) * initDeltaX);
                child.setTranslationY(finalDeltaY * value + (1 - value) * initDeltaY);
                float s = finalScale * value + (1 - value) * initScale;
                child.setScaleX(s);
                child.setScaleY(s);
            });
            mReorderAnimators.put((LayoutParams) child.getLayoutParams(), a);
            a.start();
        }

    }
}
