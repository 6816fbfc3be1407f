/*
 * Lets a drag start only after the pointer moves farther than a pixel threshold taken from
 * resources. When the pre-drag phase ends, a drag that really began hides the dragged child and
 * dismisses the workspace quick action; otherwise the child is shown again.
 */
package com.gallerio.launcher

import android.view.View
import com.welrovan.parallax.R
import com.gallerio.launcher.dragndrop.DragOptions

/**
 * Hides the dragged view once the drag has started and dismisses the quick action.
 */
private class ShortcutDragCondition(private val workspace: Workspace,
                                    private val child: View)
    : DragOptions.PreDragCondition {

    override fun shouldStartDrag(distanceDragged: Double): Boolean {
        // The test is strictly greater than, so a distance exactly equal to the dimension does not
        // start the drag.
        return distanceDragged > workspace.resources.getDimensionPixelSize(
                R.dimen.deep_shortcuts_start_drag_threshold)
    }

    override fun onPreDragStart(dragObject: DropTarget.DragObject) {
    }

    override fun onPreDragEnd(dragObject: DropTarget.DragObject, dragStarted: Boolean) {
        child.visibility = if (dragStarted) {
            if (workspace.mQuickAction != null) {
                workspace.mQuickAction.dismiss()
            }
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }
}
