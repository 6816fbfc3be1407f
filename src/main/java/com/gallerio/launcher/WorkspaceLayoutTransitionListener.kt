/*
 * The workspace is marked as running a layout transition from the first start callback until an
 * end callback finds nothing still running. At that point the flag is cleared, the listener
 * unregisters itself, and getScrollForPage(0) is called.
 */
package com.gallerio.launcher

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup

private class WorkspaceLayoutTransitionListener(private val workspace: Workspace)
    : LayoutTransition.TransitionListener {

    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
        Workspace.setLayoutTransitionRunning(workspace, true)
    }

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
        if (!transition.isRunning) {
            Workspace.setLayoutTransitionRunning(workspace, false)
            transition.removeTransitionListener(this)
            workspace.getScrollForPage(0)
        }
    }
}
