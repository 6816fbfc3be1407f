/*
 * Defines the callbacks a drop target gets during a drag: enter, over and exit, then accept and
 * drop. The DragObject carries the touch point, offsets and dragged item between those calls.
 */
package com.gallerio.launcher;

import android.graphics.Rect;
import android.view.View;

/** A view that can take the item being dragged. */
public interface DropTarget {

    /** What is known about a drag while it runs. */
    class DragObject {
        /** Touch position in drag layer coordinates. */
        public int x = -1;
        public int y = -1;
        /** Where the touch is inside the drag view. */
        public int xOffset = -1;
        public int yOffset = -1;
        /** True once the drop has been handled. */
        public boolean dragComplete = false;
        /** The view that follows the finger. */
        public View dragView = null;
        /** The dragged item (an ItemInfo of the model). */
        public Object dragInfo = null;
        /** The view the drag started from. */
        public View originalView = null;
        public DragSource dragSource = null;
        public boolean cancelled = false;

        /** Fills loc (may be null) with the centre of the drag view and returns it. */
        public final float[] getVisualCenter(float[] loc) {
            // Reuses the caller's array when one is given, so frequent callers need not allocate a
            // new one each time.
            float[] res = loc != null ? loc : new float[2];
            int left = x - xOffset;
            int top = y - yOffset;
            // With no drag view the size counts as 0, so the centre falls on the view's top-left
            // corner.
            int width = dragView != null ? dragView.getWidth() : 0;
            int height = dragView != null ? dragView.getHeight() : 0;
            // For example, x=200, xOffset=50 and a 100 wide view give left 150 and a centre x of
            // 150 + 50 = 200.
            res[0] = left + width / 2f;
            res[1] = top + height / 2f;
            return res;
        }
    }

    boolean isDropEnabled();

    void onDrop(DragObject dragObject);

    void onDragEnter(DragObject dragObject);

    void onDragOver(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    boolean acceptDrop(DragObject dragObject);

    /** Bounds of the target in drag layer coordinates, for the hit test. */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
