/*
 * Drives a workspace state transition from a single animator. Progress restarts at 0, follows the
 * animated fraction on each frame, and the workspace's end hook runs when the animator finishes.
 */
package com.gallerio.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

internal class StateTransitionListener(private val workspace: Workspace) : AnimatorListenerAdapter(), ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationEnd(animation: Animator) {
        workspace.onEndStateTransition()
    }

    override fun onAnimationStart(animation: Animator) {
        // In state 3, the previous transition is reset before progress restarts.
        if (workspace.mState == 3) workspace.resetStateTransition()
        workspace.setStateProgress(0f)
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        workspace.setStateProgress(animation.animatedFraction)
    }
}
