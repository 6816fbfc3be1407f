/*
 * Wraps a call to removeExtraEmptyScreenDelayed so that it can be posted later, passing a delay of
 * 0.
 */
package com.gallerio.launcher

internal class DelayedEmptyScreenRemoval(private val workspace: Workspace, private val animate: Boolean, private val onComplete: Runnable?, private val stripEmptyScreens: Boolean) : Runnable {
    override fun run() {
        workspace.removeExtraEmptyScreenDelayed(animate, onComplete, 0, stripEmptyScreens)
    }
}
