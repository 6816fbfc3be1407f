/*
 * Double-tap callback that starts the launcher gesture action only when both the workspace gesture
 * check and the static double-tap switch pass, and it always returns the base listener's result.
 */
package com.gallerio.launcher

import android.view.GestureDetector
import android.view.MotionEvent
import app.util.LauncherHelper

/**
 * Starts the double-tap gesture action when the workspace allows it.
 */
private class WorkspaceDoubleTapListener(private val workspace: Workspace)
    : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(ev: MotionEvent): Boolean {
        if (Workspace.canHandleGesture(workspace) && Workspace.mDoubleTapGestureOn) {
            LauncherHelper.startGestureAction(7, workspace.mLauncher)
        }
        return super.onDoubleTap(ev)
    }
}
