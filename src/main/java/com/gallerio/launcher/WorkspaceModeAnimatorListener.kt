/*
 * The mode picks the target type. Mode 0 passes the animated float to the workspace, mode 1 only
 * requests a new layout of a resize frame on every frame, and any other mode moves and scales a
 * reorder preview child.
 */
package com.gallerio.launcher

import android.animation.ValueAnimator

private class WorkspaceModeAnimatorListener(private val target: Any, private val mode: Int)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val value = animation.animatedValue as Float
                val workspace = target as com.gallerio.launcher.Workspace
                Workspace.applyAnimatedValue(workspace, value)
            }
            1 -> {
                val frame = target as com.gallerio.launcher.AppWidgetResizeFrame
                frame.requestLayout()
            }
            else -> {
                val value = animation.animatedValue as Float
                val r = target as CellLayout.ReorderPreviewAnimation
                // Translation goes linearly from the initial to the final delta, but a repeating
                // preview in mode 0 stays at the final delta while its scale still follows the
                // animated value. For example, a value of 0.25 with init 0 and final 8 gives
                // 8·0.25 + 0.75·0 = 2.
                val param = if (r.mode == 0 && r.repeating) 1f else value
                val x = r.finalDeltaX * param + (1f - param) * r.initDeltaX
                val y = r.finalDeltaY * param + (1f - param) * r.initDeltaY
                r.child.translationX = x
                r.child.translationY = y

                val s = r.finalScale * value + (1f - value) * r.initScale
                r.child.scaleX = s
                r.child.scaleY = s
            }
        }
    }
}
