/*
 * While accessible drag is on, it also covers the hotseat layout and the workspace click listener
 * is cleared. Turning it off makes the launcher the click listener again.
 */
package com.gallerio.launcher

import com.gallerio.launcher.accessibility.AccessibleDragListenerAdapter

private class WorkspaceAccessibleDragListener(private val workspace: Workspace, target: Workspace)
    : AccessibleDragListenerAdapter(target, 2) {

    override fun enableAccessibleDrag(enable: Boolean) {
        super.enableAccessibleDrag(enable)
        setEnableForLayout(workspace.mLauncher.mHotseat.layout, enable)
        workspace.setOnClickListener(if (enable) null else workspace.mLauncher)
    }
}
