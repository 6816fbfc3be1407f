/*
 * Runs a drop completion later. It restores the captured drag info on the workspace before calling
 * onDropCompleted, so that call sees this drag, and afterwards clears mDeferredAction, which
 * releases the workspace's hold on the pending action.
 */
package com.gallerio.launcher

import android.view.View

private class WorkspaceDropCompletedRunnable(
        private val workspace: Workspace,
        private val dragInfo: CellLayout.CellInfo,
        private val target: View,
        private val dragObject: DropTarget.DragObject,
        private val isFlingToDelete: Boolean,
        private val success: Boolean
) : Runnable {

    override fun run() {
        Workspace.setDragInfo(workspace, dragInfo)
        workspace.onDropCompleted(target, dragObject, isFlingToDelete, success)
        workspace.mDeferredAction = null
    }
}
