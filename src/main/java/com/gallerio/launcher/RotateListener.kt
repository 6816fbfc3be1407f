/*
 * Turns a finished two-finger rotation into a workspace gesture. The angle change from start to
 * end past 15 in either direction picks code 13 or 12.
 */
package com.gallerio.launcher

import app.util.LauncherHelper
import com.gallerio.launcher.gesture.RotateGestureDetector

internal class RotateListener(private val workspace: Workspace) : LauncherHelper() {
    private var mPreDegrees = 0f
    override fun onRotateBegin(detector: RotateGestureDetector) {
        workspace.mTouchState = 6
        mPreDegrees = detector.getPreDegrees()
    }

    override fun onRotateEnd(detector: RotateGestureDetector) {
        workspace.mTouchState = 0
        // Example: start 10, end 30 gives 20, so code 13 is sent; a change between -15 and 15
        // sends nothing.
        val diff = detector.getCurDegrees() - mPreDegrees
        if (diff > 15f) workspace.handleTwoFingersGesture(13)
        else if (diff < -15f) workspace.handleTwoFingersGesture(12)
    }
}
