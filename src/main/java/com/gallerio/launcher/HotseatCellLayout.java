/*
 * Lays out the launcher hotseat as a single row, or as a single column in landscape when the
 * transpose resource is set, and lets it shrink or grow by one cell at a time. Both resize methods
 * first recompute the cell size from the measured size minus padding and rebuild the occupancy
 * grids. They then move each item to its new cell and animate it there from its old pixel position
 * over 200 ms. They share the axis flag, the inherited counts and cell sizes, and the map of
 * running reorder animators, from which each animation removes itself when it ends.
 */
package com.gallerio.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.parallax.R;
import com.gallerio.launcher.util.GridOccupancy;

public class HotseatCellLayout extends CellLayout {

    /**
     * Static, so it is shared by all instances; each constructor's init call overwrites it with
     * the current orientation.
     */
    private static boolean mIsLandscape;

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from both constructors after super; mVertical ends up true only when the device is in
     * landscape and the transpose resource is also true.
     */
    private void init(Context context) {
        mIsLandscape = context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        boolean transpose = context.getResources().
                getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        mVertical = mIsLandscape && transpose;
    }

    /**
     * Chooses the axis both resize methods work on: true changes the row count and cell height,
     * false changes the column count and cell width.
     */
    public boolean mVertical;
    /**
     * Removes one cell from the axis and slides the items after an empty cell back to close the
     * gap. Example: five columns with cell 2 empty and items in 3 and 4; the count drops to four
     * and the items end in cells 2 and 3.
     */
    public final void collaspLayout() {
        int newCountX = 0;
        int newCountY = 0;
        if (mVertical) {
            newCountY = mCountY - 1;
        } else {
            newCountX = mCountX - 1;
        }

        // Only the axis count was set and the other stays 0, so max yields the new axis count; the
        // layout is left alone if fewer cells than children would remain.
        if (Math.max(newCountX, newCountY) < getShortcutsAndWidgets().getChildCount()) {
            return;
        }
        // The new count is -1 when the axis count was already 0, and the method stops here without
        // touching the grid.
        if (mCountY < 0 || mCountX < 0 || newCountX < 0 || newCountY < 0) {
            return;
        }

        final ShortcutAndWidgetContainer container = getShortcutsAndWidgets();
        int newCellWidth = 0;
        int newCellHeight = 0;
        if (mVertical) {
            // Cells split the space inside the padding evenly; with 300 pixels of height and four
            // rows, each cell is 75 pixels high.
            final int availableHeight = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
            newCellHeight = ((newCountY != 0) ?(availableHeight / newCountY) : availableHeight);
        } else {
            final int availableWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
            newCellWidth = ((newCountX != 0) ?(availableWidth / newCountX) : newCountX);
        }

        int oldCountX = 0;
        int oldCountY = 0;
        if (mVertical) {
            oldCountY = mCountY;
            mCountY = newCountY;
            mCellHeight = newCellHeight;
        } else {
            oldCountX = mCountX;
            mCountX = newCountX;
            mCellWidth = newCellWidth;
        }
        container.setCellDimensions(mCellWidth, mCellHeight, mCountX);
        // Fresh grids sized to the new counts; every child is marked again in the loop below, so
        // occupancy from the old size is dropped.
        mOccupied = new GridOccupancy(mCountX, mCountY);
        mTmpOccupied = new GridOccupancy(mCountX, mCountY);
        // Get the next available row.
        int currentRow = -1;

        // Walks the old cell count rather than the child count, so an empty slot anywhere along
        // the axis is visited.
        int childCount = mVertical ? oldCountY : oldCountX;
        for (int i = 0; i < childCount; i++) {
            final View child;
            if (mVertical) {
                child = container.getChildAt(0, i);
            } else {
                child = container.getChildAt(i, 0);
            }
            // An empty cell becomes the target for the next item found; with several gaps, the
            // latest one seen wins.
            if (child == null) {
                currentRow = i;
                continue;
            }

            ItemInfo info = (ItemInfo) child.getTag();
            if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
                final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

                // Cache the current position as the start of the animation.
                int oldX = lp.x;
                int oldY = lp.y;

                // Move the item into the empty cell found before it; its old cell
                // becomes the next empty one.
                if (currentRow >= 0) {
                    int previousCell;
                    if (mVertical) {
                        previousCell = lp.cellY;
                        lp.cellY = currentRow;
                        info.cellY = currentRow;
                    } else {
                        previousCell = lp.cellX;
                        lp.cellX = currentRow;
                        info.cellX = currentRow;
                    }
                    currentRow = previousCell;
                }
                // We temporarily force this to true in order to facilitate the
                // reordering. This is ok because we will reset it in the end anyway.
                lp.tmpCellX = lp.cellX;
                lp.tmpCellY = lp.cellY;
                lp.isLockedToGrid = true;

                // Setting useTmpCoords to false makes sure setup uses the
                // item's real cell coordinates.
                boolean useTmpCoordsTemp = lp.useTmpCoords;
                lp.useTmpCoords = false;
                if (mVertical) {
                    // setup fills lp.x and lp.y from the cell coordinates using the new cell size
                    // and count; those values become the animation's destination.
                    lp.setup(mCellWidth, newCellHeight, newCountY, false);
                } else {
                    lp.setup(newCellWidth, mCellHeight, newCountX, false);
                }

                // Put the position back as it was before this function.
                lp.isLockedToGrid = false;
                lp.useTmpCoords = useTmpCoordsTemp;

                // Request the information about the child position and destination.
                final int childLeft = lp.x;
                final int childTop = lp.y;

                // Putting the old pixel position back makes the first frame start where the item
                // sat before the resize.
                lp.setX(oldX);
                lp.setY(oldY);


                // Records the child's cell in the rebuilt mOccupied grid.
                markCellsAsOccupiedForView(child);
                markCellsAsOccupiedForView(child);

                Property property = View.TRANSLATION_X;
                float animateValue = 1.0f;
                Property<View, Float> scaleProperty = LauncherAnimUtils.SCALE_PROPERTY;
                // The animated value runs from 0 to 1 and serves as the blend fraction in the
                // update listener below.
                ObjectAnimator oa = ObjectAnimator.ofFloat(child, property, 0f, animateValue);

                // Listen for the animation's end.
                oa.addListener(LauncherAnimUtils.sEndAnimListener);

                new FirstFrameAnimatorHelper(oa, child);
                // 200 milliseconds with a linear interpolator, so the item moves at a constant
                // speed.
                oa.setDuration((long) 200);
                oa.setInterpolator(new LinearInterpolator());

                // Add the item to the map of active animations.
                mReorderAnimators.put(lp, oa);

                // When the animation updates, move the view a little closer to its final
                // destination.
                final int startX = oldX, endX = childLeft;
                final int startY = oldY, endY = childTop;
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float val = (Float) valueAnimator.getAnimatedValue();

                        // Linear blend of start and end; with start 100, end 300 and val 0.25, the
                        // view is placed at 150.
                        int x = (int) ((1 - val) * startX + val * endX);
                        lp.setX(x);
                        int y = (int) ((1 - val) * startY + val * endY);
                        lp.setY(y);
                        // Asks for a new layout pass so the parent places the child at the updated
                        // lp position.
                        child.requestLayout();
                    }
                });

                // Once the animation is finished, lock the view to the grid again
                // and remove it from the map of active animations.
                oa.addListener(new AnimatorListenerAdapter() {
                    // Kept per animator so that a cancelled move does not lock the view back to
                    // the grid.
                    private boolean cancelled = false;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only a run that finished normally sets isLockedToGrid again and lays out
                        // the child; the map entry is removed in both cases.
                        if (!cancelled) {
                            lp.isLockedToGrid = true;
                            child.requestLayout();
                        }
                        if (mReorderAnimators.containsKey(lp)) {
                            mReorderAnimators.remove(lp);
                        }
                    }
                });
                oa.start();
            }
        }
    }

    /**
     * Inserts one empty cell on the axis at the cell nearest the touch coordinate (y when
     * vertical, x otherwise) and shifts the items at or after it by one. Returns without change
     * when either count is already 7 or more.
     */
    public final void expandLayout(float x, float y) {
        if (mCountX >= 7 || mCountY >= 7) {
            return;
        }

        final ShortcutAndWidgetContainer container = getShortcutsAndWidgets();
        int childCount = container.getChildCount();

        int newCountX = 0;
        int newCountY = 0;
        if (mVertical) {
            newCountY = mCountY + 1;
            // Growing may leave at most one empty cell: with three children and three columns,
            // four is allowed; with three children and four columns, five is refused.
            if (newCountY > childCount + 1) {
                return;
            }
        } else {
            newCountX = mCountX + 1;
            if (newCountX > childCount + 1) {
                return;
            }
        }
        mTempRectStack.clear();

        int newCellWidth = 0;
        int newCellHeight = 0;
        if (mVertical) {
            final int availableHeight = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
            newCellHeight = ((newCountY != 0) ?(availableHeight / newCountY) : availableHeight);
        } else {
            final int availableWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
            newCellWidth = ((newCountX != 0) ?(availableWidth / newCountX) : newCountX);
        }


        // Find the cell nearest to the touch point; items from there on shift by one.
        int[] acceptable = {0, 0};
        int minDistance = Integer.MAX_VALUE;

        // Compares the touch coordinate with each new cell's centre; strict less-than keeps the
        // lower index on a tie. Example: 500 pixels over five columns gives centres 50, 150, 250,
        // 350 and 450, and x = 170 picks column 1.
        if (mVertical) {
            for(int i = 0; i < newCountY; i++) {
                int edge = i * newCellHeight + newCellHeight / 2;
                float distance = y - edge;
                if (Math.abs(distance) < minDistance) {
                    minDistance = (int) Math.abs(distance);
                    acceptable[1] = i;
                }
            }
        } else {
            for(int i = 0; i < newCountX; i++) {
                int edge = i * newCellWidth + newCellWidth / 2;
                float distance = x - edge;
                if (Math.abs(distance) < minDistance) {
                    minDistance = (int) Math.abs(distance);
                    acceptable[0] = i;
                }
            }
        }
        // The resize is committed only here, after every early return, so a refused expansion
        // leaves the counts and cell size as they were.
        if (mVertical) {
            mCountY = newCountY;
            mCellHeight = newCellHeight;
        } else {
            mCountX = newCountX;
            mCellWidth = newCellWidth;
        }

        container.setCellDimensions(mCellWidth, mCellHeight, mCountX);
        mOccupied = new GridOccupancy(mCountX, mCountY);
        mTmpOccupied = new GridOccupancy(mCountX, mCountY);

        final int lastRow = container.getChildCount() - 1;

        // Visits the children in container order rather than by cell, so every child is handled
        // wherever it sits.
        for (int i = 0; i <= lastRow; i++) {
            final View child = container.getChildAt(i);

            if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
                ItemInfo info = (ItemInfo)child.getTag();
                final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

                // Cache the current position as the start of the animation.
                int oldX = lp.x;
                int oldY = lp.y;
                int oldCellX = lp.cellX;
                int oldCellY = lp.cellY;

                if (mVertical) {
                    // Items at or after the chosen cell move one step along, with the ItemInfo
                    // kept in step, and earlier items keep their cells. With items in 0 to 3 and
                    // chosen cell 1, they end in 0, 2, 3 and 4, leaving cell 1 empty.
                    if (oldCellY >= acceptable[1]) {
                        lp.cellY = oldCellY + 1;
                        info.cellY ++;
                    }
                } else {
                    if (oldCellX >= acceptable[0]) {
                        lp.cellX = oldCellX + 1;
                        info.cellX ++;
                    }
                }

                // We temporarily force this to true in order to facilitate the
                // reordering. This is ok because we will reset it in the end anyway.
                lp.tmpCellX = lp.cellX;
                lp.tmpCellY = lp.cellY;
                lp.isLockedToGrid = true;

                // Setting useTmpCoords to false makes sure setup uses the
                // item's real cell coordinates.
                boolean useTmpCoordsTemp = lp.useTmpCoords;
                lp.useTmpCoords = false;
                // setup computes the destination pixels from the shifted cell using the new size
                // and count.
                if (mVertical) {
                    lp.setup(mCellWidth, newCellHeight, newCountY, false);
                } else {
                    lp.setup(newCellWidth, mCellHeight, newCountX, false);
                }
                lp.useTmpCoords = useTmpCoordsTemp;

                // Put the position back as it was before this function.
                lp.isLockedToGrid = false;

                // Request the information about the child position and destination.
                final int childLeft = lp.x;
                final int childTop = lp.y;

                lp.setX(oldX);
                lp.setY(oldY);

                Property property = View.TRANSLATION_X;
                float animateValue = 1.0f;
                Property<View, Float> scaleProperty = LauncherAnimUtils.SCALE_PROPERTY;
                ObjectAnimator oa = ObjectAnimator.ofFloat(child, property, 0f, animateValue);

                // Listen for the animation's end.
                oa.addListener(LauncherAnimUtils.sEndAnimListener);

                new FirstFrameAnimatorHelper(oa, child);
                oa.setDuration((long) 200);
                oa.setInterpolator(new LinearInterpolator());

                // Add the item to the map of active animations.
                mReorderAnimators.put(lp, oa);

                // When the animation updates, move the view a little closer to its final
                // destination.
                final int startX = oldX, endX = childLeft;
                final int startY = oldY, endY = childTop;
                oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float val = (Float) valueAnimator.getAnimatedValue();

                        int x = (int) ((1 - val) * startX + val * endX);
                        lp.setX(x);
                        int y = (int) ((1 - val) * startY + val * endY);
                        lp.setY(y);
                        child.requestLayout();
                    }
                });

                // Once the animation is finished, lock the view to the grid again
                // and remove it from the map of active animations.
                oa.addListener(new AnimatorListenerAdapter() {
                    private boolean cancelled = false;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!cancelled) {
                            lp.isLockedToGrid = true;
                            child.requestLayout();
                        }
                        if (mReorderAnimators.containsKey(lp)) {
                            mReorderAnimators.remove(lp);
                        }
                    }
                });
                oa.start();

                // Marks the destination cell in the new grid, not the animated position, once the
                // animation has started.
                markCellsAsOccupiedForView(child);
                markCellsAsOccupiedForView(child);
            }
        }
    }
}
