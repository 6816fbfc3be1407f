/*
 * Carries the options a drag starts with; its one option is a condition that keeps the drag a
 * pre-drag until the distance dragged satisfies it.
 */
package com.gallerio.launcher.dragndrop;

import com.gallerio.launcher.DropTarget;

/** How a drag is started. */
public class DragOptions {
    /** When set, the drag starts only once the condition agrees; until then it is a pre-drag. */
    public PreDragCondition preDragCondition = null;

    /** Decides when a pre-drag becomes a real drag. */
    public interface PreDragCondition {
        boolean shouldStartDrag(double distanceDragged);

        void onPreDragStart(DropTarget.DragObject dragObject);

        void onPreDragEnd(DropTarget.DragObject dragObject, boolean dragStarted);
    }
}
