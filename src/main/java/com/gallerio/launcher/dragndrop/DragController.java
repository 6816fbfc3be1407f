/*
 * Runs one drag at a time. startDrag puts a picture of the view in the drag layer and may first
 * hold the drag in a pre-drag, which ends when the options' condition accepts the distance moved.
 * On each move the picture follows the finger, a pause at a screen edge turns the workspace page,
 * and the drop target under the finger gets exit, enter and over calls. On release the target may
 * accept the drop, the source hears the outcome, and endDrag removes the picture and clears all
 * drag state. DragLayer forwards the touch events.
 */
package com.gallerio.launcher.dragndrop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gallerio.launcher.Alarm;
import com.gallerio.launcher.DragSource;
import com.gallerio.launcher.DropTarget;
import com.gallerio.launcher.Launcher;

import java.util.ArrayList;

/**
 * Runs a drag: a picture of the dragged view follows the finger in the drag layer, the drop
 * target under it is told when the finger enters, moves and leaves, and on release the item is
 * dropped there and the source is told the outcome.
 */
public class DragController {
    /** Told when a drag starts and ends. */
    public interface DragListener {
        /**
         * Called when the drag really starts: at once from startDrag, or later when the pre-drag
         * condition is met.
         */
        void onDragStart(DropTarget.DragObject dragObject, DragOptions options);

        /**
         * Called only for a drag that left pre-drag; a drag that ends still in pre-drag does not
         * report here.
         */
        void onDragEnd();
    }

    private final Launcher mLauncher;
    /**
     * Kept in registration order; findDropTarget searches from the end.
     */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private final ArrayList<DragListener> mListeners = new ArrayList<>();
    private final Rect mRectTemp = new Rect();
    /**
     * Scratch storage reused on every call to avoid allocations during moves.
     */
    private final int[] mCoordinatesTemp = new int[2];
    /**
     * Non-null exactly while a drag runs; isDragging and every touch method test it.
     */
    private DropTarget.DragObject mDragObject;
    private DragOptions mOptions;
    private DropTarget mLastDropTarget;
    /**
     * While true, the picture follows the finger, but no target is called and a release drops
     * nothing.
     */
    private boolean mIsInPreDrag;
    /**
     * Touch-down point; the distance from it decides when a pre-drag becomes a drag.
     */
    private int mMotionDownX;
    private int mMotionDownY;
    /** Turns the home screen's page while the drag is held at the screen's left (-1) or right (1) edge. */
    private final Alarm mScrollAlarm = new Alarm();
    private int mScrollDirection;
    /**
     * Edge width in dp, and delays in ms before the first page turn and between later turns.
     */
    private static final int SCROLL_ZONE_DP = 20;
    private static final int SCROLL_DELAY = 500;
    private static final int RESCROLL_DELAY = 900;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    /**
     * Starts dragging the item shown by child, using bitmap as its picture; touchX/Y is the touch
     * point in drag layer coordinates.
     */
    public DropTarget.DragObject startDrag(View child, Bitmap bitmap, DragSource source, Object dragInfo,
            int touchX, int touchY, DragOptions options) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        // Options default to an empty set, so later code reads mOptions without null checks.
        mOptions = options != null ? options : new DragOptions();
        int[] loc = mCoordinatesTemp;
        dragLayer.getLocationInDragLayer(child, loc);
        DropTarget.DragObject dragObject = new DropTarget.DragObject();
        dragObject.dragComplete = false;
        // The touch offset within the view keeps the picture under the finger where it was
        // grabbed: a view at (100, 200) touched at (130, 240) gives (30, 40), and a move to (300,
        // 500) places the picture at (270, 460).
        dragObject.xOffset = touchX - loc[0];
        dragObject.yOffset = touchY - loc[1];
        dragObject.x = touchX;
        dragObject.y = touchY;
        dragObject.dragSource = source;
        dragObject.dragInfo = dragInfo;
        dragObject.originalView = child;
        ImageView dragView = new ImageView(mLauncher);
        dragView.setImageBitmap(bitmap);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The picture starts exactly over the original view, sized to the bitmap;
        // DragLayer.onLayout places children by these custom coordinates.
        lp.customPosition = true;
        lp.x = loc[0];
        lp.y = loc[1];
        dragLayer.addView(dragView, lp);
        dragObject.dragView = dragView;
        mDragObject = dragObject;
        mMotionDownX = touchX;
        mMotionDownY = touchY;
        // A condition that refuses to start at distance 0 holds the drag in pre-drag; with no
        // condition, listeners hear the start at once.
        mIsInPreDrag = mOptions.preDragCondition != null && !mOptions.preDragCondition.shouldStartDrag(0);
        if (mIsInPreDrag) {
            mOptions.preDragCondition.onPreDragStart(dragObject);
        } else {
            callOnDragStart();
        }
        return dragObject;
    }

    private void callOnDragStart() {
        if (mOptions.preDragCondition != null) {
            // The pre-drag is reported as ended successfully before the listeners run, and the
            // flag is cleared so later moves skip the start check.
            mOptions.preDragCondition.onPreDragEnd(mDragObject, true);
        }
        mIsInPreDrag = false;
        // A copy is iterated so that a listener may unregister itself during the callback.
        for (DragListener listener : new ArrayList<>(mListeners)) {
            listener.onDragStart(mDragObject, mOptions);
        }
    }

    public void cancelDrag() {
        if (isDragging()) {
            if (mLastDropTarget != null) {
                // The target under the finger gets its exit before the source hears of the cancel,
                // the same order as a drop.
                mLastDropTarget.onDragExit(mDragObject);
            }
            mDragObject.cancelled = true;
            mDragObject.dragComplete = true;
            // The source is told only if the drag had started; a pre-drag is ended through
            // onPreDragEnd in endDrag.
            if (!mIsInPreDrag) {
                mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
            }
        }
        endDrag();
    }

    private void endDrag() {
        if (mDragObject == null) {
            return;
        }
        // Read before the reset below, because it decides whether the pre-drag condition or the
        // listeners hear of the end.
        boolean wasPreDrag = mIsInPreDrag;
        if (wasPreDrag && mOptions.preDragCondition != null) {
            mOptions.preDragCondition.onPreDragEnd(mDragObject, false);
        }
        View dragView = mDragObject.dragView;
        if (dragView != null && dragView.getParent() != null) {
            mLauncher.getDragLayer().removeView(dragView);
        }
        mDragObject = null;
        mLastDropTarget = null;
        mScrollDirection = 0;
        // Stops the page turns, which would otherwise keep firing after the drag ends.
        mScrollAlarm.cancelAlarm();
        mIsInPreDrag = false;
        if (!wasPreDrag) {
            for (DragListener listener : new ArrayList<>(mListeners)) {
                listener.onDragEnd();
            }
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A finger lifted before it moved (the long-pressed view still had the touch) ends the drag too
        if (isDragging() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            onTouchEvent(ev);
            return true;
        }
        // While dragging, every event is intercepted, so the rest of the gesture reaches
        // onTouchEvent.
        return isDragging();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The release point is handled as a move first, so exit, enter and over reflect it
                // before the drop.
                handleMoveEvent(x, y);
                drop(x, y);
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        mDragObject.x = x;
        mDragObject.y = y;
        View dragView = mDragObject.dragView;
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) dragView.getLayoutParams();
        lp.x = x - mDragObject.xOffset;
        lp.y = y - mDragObject.yOffset;
        dragView.requestLayout();
        // The pre-drag ends once the condition accepts the straight-line distance from touch-down:
        // a finger moved 30 px right and 40 px down is 50 px away.
        if (mIsInPreDrag && mOptions.preDragCondition.shouldStartDrag(Math.hypot(x - mMotionDownX, y - mMotionDownY))) {
            callOnDragStart();
        }
        if (mIsInPreDrag) {
            return;
        }
        checkScrollState(x);
        DropTarget dropTarget = findDropTarget(x, y);
        // Only a change of target sends exit to the old one and enter to the new one; the current
        // target gets onDragOver on every move.
        if (dropTarget != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (dropTarget != null) {
                dropTarget.onDragEnter(mDragObject);
            }
            mLastDropTarget = dropTarget;
        }
        if (dropTarget != null) {
            dropTarget.onDragOver(mDragObject);
        }
    }

    // Held at an edge for a moment, the drag turns the page, and again each while it stays there
    private void checkScrollState(int x) {
        // The edge zone scales with density: 20 dp at density 2.0 is 40 px, so on a 1080 px wide
        // layer x below 40 scrolls left and x from 1040 up scrolls right.
        int zone = (int) (SCROLL_ZONE_DP * mLauncher.getResources().getDisplayMetrics().density);
        int direction = x < zone ? -1 : x >= mLauncher.getDragLayer().getWidth() - zone ? 1 : 0;
        // Moving within the same zone keeps the pending alarm, so its timing does not restart on
        // every move.
        if (direction == mScrollDirection) {
            return;
        }
        mScrollDirection = direction;
        mScrollAlarm.cancelAlarm();
        if (direction != 0) {
            // The listener reads the direction when it fires and rearms itself, so holding at an
            // edge turns a page after 500 ms and then every 900 ms, until the finger leaves the
            // zone or the drag ends.
            mScrollAlarm.setOnAlarmListener(() -> {
                if (mScrollDirection < 0) {
                    mLauncher.getWorkspace().scrollLeft();
                } else {
                    mLauncher.getWorkspace().scrollRight();
                }
                mScrollAlarm.setAlarm(RESCROLL_DELAY);
            });
            mScrollAlarm.setAlarm(SCROLL_DELAY);
        }
    }

    private void drop(int x, int y) {
        // A release still in pre-drag drops nothing and tells the source nothing; endDrag then
        // ends the pre-drag.
        if (mIsInPreDrag) {
            return;
        }
        DropTarget dropTarget = findDropTarget(x, y);
        boolean accepted = false;
        // Set before the target's callbacks so they can tell a drop from a hover.
        mDragObject.dragComplete = true;
        if (dropTarget != null) {
            // The target gets an exit first, which closes the enter it received while the drag
            // hovered.
            dropTarget.onDragExit(mDragObject);
            if (dropTarget.acceptDrop(mDragObject)) {
                dropTarget.onDrop(mDragObject);
                accepted = true;
            }
        }
        // The source gets the target only when it is a view, else null, along with whether the
        // drop was accepted.
        View targetView = dropTarget instanceof View ? (View) dropTarget : null;
        mDragObject.dragSource.onDropCompleted(targetView, mDragObject, false, accepted);
    }

    private DropTarget findDropTarget(int x, int y) {
        Rect r = mRectTemp;
        // Targets added last (e.g. the delete bar) take precedence
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            // Targets report their hit rectangles in drag layer coordinates, the same space as x
            // and y; disabled ones are skipped, so a target beneath them can still be hit.
            target.getHitRectRelativeToDragLayer(r);
            if (r.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    public void addDragListener(DragListener listener) {
        mListeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        mListeners.remove(listener);
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }
}
