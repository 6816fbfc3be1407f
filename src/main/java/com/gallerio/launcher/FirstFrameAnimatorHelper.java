/*
 * A static draw listener on one root view counts the frames drawn. Each helper records the counter
 * and clock at its animation's first update. Until one frame has drawn, it rewinds the animation
 * to play time 0; on the second frame it sets 16 ms; after that it unhooks itself.
 * initializeDrawListener must run first, otherwise the helper does nothing.
 */
package com.gallerio.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps an animation from skipping its first frames: while the target view has not drawn since
 * the animation started, the play time is held at the start so the first visible frame is frame 0.
 */
public class FirstFrameAnimatorHelper extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private final View mTarget;
    private long mStartFrame;
    /**
     * -1 means no update has been seen yet.
     */
    private long mStartTime = -1;
    private boolean mHandlingOnAnimationUpdate;
    private boolean mAdjustedSecondFrameTime;
    private static long sGlobalFrameCounter;
    private static ViewTreeObserver.OnDrawListener sGlobalDrawListener;
    private static View sGlobalDrawView;

    public FirstFrameAnimatorHelper(ValueAnimator animation, View target) {
        mTarget = target;
        animation.addUpdateListener(this);
    }

    public FirstFrameAnimatorHelper(android.view.ViewPropertyAnimator vpa, View target) {
        mTarget = target;
        vpa.setListener(this);
    }

    /** Counts the frames the launcher draws; set up once on the launcher's root view. */
    public static void initializeDrawListener(View view) {
        // Detaches from the previous view so frames are not counted twice when a new view is set.
        if (sGlobalDrawView != null && sGlobalDrawListener != null) {
            sGlobalDrawView.getViewTreeObserver().removeOnDrawListener(sGlobalDrawListener);
        }
        sGlobalDrawListener = FirstFrameAnimatorHelper::onGlobalDraw;
        sGlobalDrawView = view;
        view.getViewTreeObserver().addOnDrawListener(sGlobalDrawListener);
    }

    private static void onGlobalDraw() {
        sGlobalFrameCounter++;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ValueAnimator va = (ValueAnimator) animation;
        // The ViewPropertyAnimator constructor only registers this as an animator listener, so the
        // update listener is added here once the animation starts.
        va.addUpdateListener(this);
        onAnimationUpdate(va);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final long currentTime = System.currentTimeMillis();
        if (mStartTime == -1) {
            mStartFrame = sGlobalFrameCounter;
            mStartTime = currentTime;
        }
        final long currentPlayTime = animation.getCurrentPlayTime();
        boolean isFinalFrame = Float.compare(1f, animation.getAnimatedFraction()) == 0;
        // The flag stops reentry, since setCurrentPlayTime itself fires an update. The last frame,
        // views not attached to a window and animations past their duration are left alone.
        if (!mHandlingOnAnimationUpdate && sGlobalDrawListener != null && mTarget.getWindowToken() != null
                && currentPlayTime < animation.getDuration() && !isFinalFrame) {
            mHandlingOnAnimationUpdate = true;
            long frameNum = sGlobalFrameCounter - mStartFrame;
            // This holds only within the first second. For example, an update 40 ms in with no
            // frame drawn yet goes back to 0; the next one, once a frame is drawn and more than 16
            // ms have passed, goes to 16.
            if (frameNum == 0 && currentTime < mStartTime + 1000 && currentPlayTime > 0) {
                // The first frame has not been drawn yet: stay at the start
                mTarget.getRootView().invalidate();
                animation.setCurrentPlayTime(0);
            } else if (frameNum == 1 && currentTime < mStartTime + 1000 && !mAdjustedSecondFrameTime
                    && currentTime > mStartTime + 16 && currentPlayTime > 16) {
                // The second frame follows the first by one frame time
                animation.setCurrentPlayTime(16);
                // Makes the second-frame adjustment happen once per helper.
                mAdjustedSecondFrameTime = true;
            } else if (frameNum > 1) {
                // Removed in a post because the animator is still dispatching its update
                // listeners. From here on the animation runs on its own clock.
                mTarget.post(() -> animation.removeUpdateListener(this));
            }
            mHandlingOnAnimationUpdate = false;
        }
    }
}
