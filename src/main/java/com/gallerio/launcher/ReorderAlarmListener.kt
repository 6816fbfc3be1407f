/*
 * When the alarm fires, reorders the workspace's current drag target around the drag view. It
 * snaps the visual center to the nearest area of the minimum span and stores that cell as the last
 * reorder position. It then lets performReorder replace mTargetCell and fill direction.
 */
package com.gallerio.launcher

import android.view.View

internal class ReorderAlarmListener(private val workspace: Workspace, private val minSpanX: Int, private val minSpanY: Int, private val spanX: Int, private val spanY: Int, private val dragObject: DropTarget.DragObject, private val child: View) : OnAlarmListener {

    override fun onAlarm() {
        val direction = IntArray(2)
        workspace.mTargetCell = workspace.mDragTargetLayout.findNearestArea(workspace.mDragViewVisualCenter[0].toInt(), workspace.mDragViewVisualCenter[1].toInt(), minSpanX, minSpanY, workspace.mTargetCell)
        workspace.mLastReorderX = workspace.mTargetCell!![0]
        workspace.mLastReorderY = workspace.mTargetCell!![1]
        workspace.mTargetCell = workspace.mDragTargetLayout.performReorder(workspace.mDragViewVisualCenter[0].toInt(), workspace.mDragViewVisualCenter[1].toInt(), minSpanX, minSpanY, spanX, spanY, child, workspace.mTargetCell!!, direction, 1)
        // A negative coordinate means no cell was found, so the layout's temporary arrangement is
        // reverted instead of setting drag mode 3.
        if (workspace.mTargetCell!![0] >= 0 && workspace.mTargetCell!![1] >= 0) {
            workspace.setDragMode(3)
        } else workspace.mDragTargetLayout.revertTempState()
        val resize = direction[0] != spanX || direction[1] != spanY
        // The two values in direction set the width and height of the drop outline.
        workspace.mDragTargetLayout.visualizeDropLocation(workspace.mTargetCell!![0], workspace.mTargetCell!![1], direction[0], direction[1])
    }
}
