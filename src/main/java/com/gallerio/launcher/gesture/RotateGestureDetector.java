/*
 * Tracks the angle of the line between the first two pointers. The second pointer going down fixes
 * the start angle and calls onRotateBegin. Moves then update the current angle, and any pointer
 * going up, or a cancel, ends the rotation with onRotateEnd. The listener reads getPreDegrees and
 * getCurDegrees, whose difference is the turn so far.
 */
package com.gallerio.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

import app.util.LauncherHelper;

/**
 * Detects a two-finger rotation: the angle of the line between the two fingers when the second
 * finger goes down, and the angle now; the listener is told when the rotation begins and ends.
 */
public class RotateGestureDetector {
    private final Context mContext;
    private final LauncherHelper mListener;
    private boolean mInProgress;
    private float mPreDegrees;
    private float mCurDegrees;

    public RotateGestureDetector(Context context, LauncherHelper listener) {
        mContext = context;
        mListener = listener;
    }

    private static float angleOf(MotionEvent event) {
        // Gives the angle from pointer 0 to pointer 1 in degrees, from -180 to 180, with y
        // pointing down. For example, pointer 1 straight below pointer 0 gives 90.
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second pointer starts a rotation; a third pointer going down does not
                // reset the start angle.
                if (event.getPointerCount() == 2) {
                    mPreDegrees = mCurDegrees = angleOf(event);
                    mInProgress = true;
                    mListener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with fewer than two pointers keeps the last angle.
                if (mInProgress && event.getPointerCount() >= 2) {
                    mCurDegrees = angleOf(event);
                }
                break;
            // Lifting any finger ends the rotation even when two remain. A new rotation starts
            // only when a pointer down brings the count to exactly two again.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onRotateEnd(this);
                }
                break;
        }
        // Returns whether a rotation is still in progress after this event.
        return mInProgress;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    /** Angle in degrees when the rotation began. */
    public float getPreDegrees() {
        return mPreDegrees;
    }

    /** Angle in degrees now. */
    public float getCurDegrees() {
        return mCurDegrees;
    }
}
