/*
 * Runnable with two jobs chosen by mode. Mode 0 asks the wallpaper manager for the device's
 * default wallpaper size only when either desired minimum dimension differs, which avoids a
 * needless request. Any other mode leaves spring-loaded drag mode through the launcher with a
 * delay of 500.
 */
package com.gallerio.launcher

import android.graphics.Point

private class WorkspaceModeRunnable(private val workspace: Workspace, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Make the wallpaper manager use the default wallpaper size
                val p = LauncherAppState.getIDP(workspace.context).defaultWallpaperSize
                if (p.x != workspace.mWallpaperManager.desiredMinimumWidth ||
                        p.y != workspace.mWallpaperManager.desiredMinimumHeight) {
                    workspace.mWallpaperManager.suggestDesiredDimensions(p.x, p.y)
                }
            }
            else -> {
                workspace.mLauncher.exitSpringLoadedDragModeDelayed(500, null, true)
            }
        }
    }
}
