/*
 * When an animation ends, runs the workspace's pending empty-screen removal if one is set, and
 * then the optional completion callback.
 */
package com.gallerio.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class EmptyScreenRemovalListener(private val workspace: Workspace, private val onComplete: Runnable?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        workspace.mRemoveEmptyScreenRunnable?.run()
        onComplete?.run()
    }
}
