/*
 * Serves as the root of the launcher's views. On touch-down outside the open floating view it
 * closes that view and takes the gesture; otherwise it passes interception and touch handling to
 * the DragController set in setup, and both methods return false until setup runs. It maps any
 * descendant's position into its own coordinates through every ancestor's transform and scroll,
 * which the drag controller uses to place the drag picture. It also lays out children that carry
 * an explicit x, y and size.
 */
package com.gallerio.launcher.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.Launcher;

/**
 * The launcher's root view: holds the workspace and dock, hosts the floating views and the view
 * being dragged, and hands touch events to the drag controller while a drag is running.
 */
public class DragLayer extends FrameLayout {
    private final int[] mTmpXY = new int[2];
    Launcher mLauncher;
    DragController mDragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With splitting off, a second finger is not sent to another child while one child holds
        // the gesture.
        setMotionEventSplittingEnabled(false);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mLauncher != null) {
            // A touch outside the open floating view closes it
            AbstractFloatingView topView = AbstractFloatingView.getOpenView(AbstractFloatingView.TYPE_ALL, mLauncher);
            if (topView != null && !isEventOverView(topView, ev)) {
                // The touch that closed the view is consumed, so it does not also reach the view
                // beneath.
                topView.close(true);
                return true;
            }
        }
        return mDragController != null && mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController != null && mDragController.onTouchEvent(ev);
    }

    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect hitRect = new Rect();
        getDescendantRectRelativeToSelf(view, hitRect);
        return hitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * Writes the descendant's bounds in this layer's coordinates into r and returns the scale of
     * the descendant relative to this layer.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        // The origin is reset on every call because getDescendantCoordRelativeToSelf maps whatever
        // values it is given.
        mTmpXY[0] = 0;
        mTmpXY[1] = 0;
        float scale = getDescendantCoordRelativeToSelf(descendant, mTmpXY);
        // Both width and height are multiplied by the accumulated scaleX.
        r.set(mTmpXY[0], mTmpXY[1],
                (int) (mTmpXY[0] + scale * descendant.getMeasuredWidth()),
                (int) (mTmpXY[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /** Maps coord (in the descendant's coordinates) to this layer's coordinates; returns the scale. */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float[] pt = {coord[0], coord[1]};
        float scale = 1.0f;
        View v = descendant;
        // Each step maps the point through the view's transform, then adds its position in the
        // parent minus the parent's scroll: a view at left 10 in a parent at left 50 scrolled by
        // 20 maps x 0 to 40.
        while (v != this && v != null) {
            v.getMatrix().mapPoints(pt);
            scale *= v.getScaleX();
            // A text view's own scroll places its text, not the view: only its parents' count
            pt[0] += v.getLeft() - (v == descendant ? 0 : v.getScrollX());
            pt[1] += v.getTop() - (v == descendant ? 0 : v.getScrollY());
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        // Rounding, not truncation, puts a point at 59.6 on pixel 60.
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    public float getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        // Maps the child's top-left corner; startDrag uses this to place the drag picture over the
        // child.
        return getDescendantCoordRelativeToSelf(child, loc);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout places every child first; custom-positioned children are then laid out again
        // at their explicit rectangle, which replaces gravity and margins.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams flp = child.getLayoutParams();
            if (flp instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) flp;
                if (lp.customPosition) {
                    // lp.width and lp.height are taken as pixel sizes here, so a custom-positioned
                    // child needs exact sizes, not MATCH_PARENT or WRAP_CONTENT.
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any FrameLayout params are accepted, but only DragLayer.LayoutParams with customPosition
        // get explicit placement.
        return p instanceof FrameLayout.LayoutParams;
    }

    /** Layout params that may place a child at an explicit x, y and size. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * In drag layer coordinates, and read only when customPosition is true.
         */
        public int x, y;
        public boolean customPosition = false;

        public LayoutParams(int width, int height) {
            super(width, height);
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
    }
}
