/*
 * Turns a two-finger vertical drag into a workspace gesture. When the average finger Y changes by
 * more than 200, it sends code 11 for an increase or code 10 for a decrease.
 */
package com.gallerio.launcher

import app.util.LauncherHelper
import com.gallerio.launcher.gesture.ShoveGestureDetector

internal class ShoveListener(private val workspace: Workspace) : LauncherHelper() {
    private var mPrePixels = 0f
    override fun onShoveBegin(detector: ShoveGestureDetector) {
        workspace.mTouchState = 6
        mPrePixels = detector.getPrevAverageY()
    }

    override fun onShoveEnd(detector: ShoveGestureDetector) {
        workspace.mTouchState = 0
        // Example: 100 at start and 350 at end gives 250, so code 11.
        val diff = detector.getCurrAverageY() - mPrePixels
        if (diff > 200f) workspace.handleTwoFingersGesture(11)
        else if (diff < -200f) workspace.handleTwoFingersGesture(10)
    }
}
