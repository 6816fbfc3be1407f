/*
 * Reports a finished pinch to the workspace as a two-finger gesture. It compares the finger span
 * at the end with the span at the start, and a change of 200 pixels or less does nothing.
 */
package com.gallerio.launcher

import android.view.ScaleGestureDetector

internal class ScaleListener(private val workspace: Workspace) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Only the start and end spans are compared, so each intermediate event is simply
        // accepted.
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        workspace.mTouchState = 6
        mPreSpan = detector.getCurrentSpan()
        return true
    }

    private var mPreSpan = 0f
    override fun onScaleEnd(detector: ScaleGestureDetector) {
        workspace.mTouchState = 0
        // Example: span 300 at start and 600 at end gives 300, so code 6.
        val diff = detector.getCurrentSpan() - mPreSpan
        // fingers spread apart
        if (diff > 200f) {
            workspace.handleTwoFingersGesture(6)
        // fingers pinched together
        } else if (diff < -200f) {
            workspace.handleTwoFingersGesture(5)
        }
        super.onScaleEnd(detector)
    }
}
