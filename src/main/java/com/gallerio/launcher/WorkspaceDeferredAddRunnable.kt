/*
 * Deferred step that first flags the workspace to keep its extra empty screen. It then asks the
 * launcher to add the pending item at the workspace's current mTargetCell, using the item's span.
 */
package com.gallerio.launcher

private class WorkspaceDeferredAddRunnable(
        private val workspace: Workspace,
        private val pendingInfo: PendingAddItemInfo,
        private val container: Long,
        private val screenId: Long,
        private val item: ItemInfo) : Runnable {

    override fun run() {
        workspace.mDeferRemoveExtraEmptyScreen = true
        workspace.mLauncher.addPendingItem(pendingInfo, container, screenId,
                workspace.mTargetCell, item.spanX, item.spanY)
    }
}
