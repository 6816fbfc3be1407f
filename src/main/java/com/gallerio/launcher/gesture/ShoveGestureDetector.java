/*
 * Tracks the average height of the first two pointers to detect two fingers moving up or down
 * together. The second pointer going down records the start average and calls onShoveBegin. Moves
 * then update the current average, and any pointer going up, or a cancel, ends it with onShoveEnd.
 * The listener compares getPrevAverageY with getCurrAverageY to see how far the fingers moved.
 */
package com.gallerio.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

import app.util.LauncherHelper;

/**
 * Detects two fingers moving up or down together: the average y of the two fingers when the
 * second one went down, and the average y now; the listener is told when the shove begins and ends.
 */
public class ShoveGestureDetector {
    private final Context mContext;
    private final LauncherHelper mListener;
    private boolean mInProgress;
    private float mPrevAverageY;
    private float mCurrAverageY;

    public ShoveGestureDetector(Context context, LauncherHelper listener) {
        mContext = context;
        mListener = listener;
    }

    private static float averageY(MotionEvent event) {
        // Uses only pointers 0 and 1, so a third finger is ignored. For example, y values of 400
        // and 600 give 500.
        return (event.getY(0) + event.getY(1)) / 2f;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second pointer starts a shove; further pointers going down do not reset
                // the start average.
                if (event.getPointerCount() == 2) {
                    mPrevAverageY = mCurrAverageY = averageY(event);
                    mInProgress = true;
                    mListener.onShoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with fewer than two pointers keeps the last average.
                if (mInProgress && event.getPointerCount() >= 2) {
                    mCurrAverageY = averageY(event);
                }
                break;
            // Lifting any finger ends the shove even when two remain.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onShoveEnd(this);
                }
                break;
        }
        // Returns whether a shove is still in progress after this event.
        return mInProgress;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    /** Average y of the two fingers when the shove began. */
    public float getPrevAverageY() {
        return mPrevAverageY;
    }

    /** Average y of the two fingers now. */
    public float getCurrAverageY() {
        return mCurrAverageY;
    }
}
