/*
 * Makes an image view pulse with a short squash-and-stretch scale animation that repeats while the
 * view is attached to a window. The first attach builds a two-phase animator set and posts a
 * runnable 2000 ms later. That runnable starts a pulse unless one is still running, then reposts
 * itself every 5000 ms on a main-looper handler. A later re-attach cancels any running pulse and
 * restarts the loop after 400 ms. Detaching cancels the set and removes the pending runnable,
 * which ends the loop.
 */
package com.gallerio.launcher.setting.pref;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.gallerio.launcher.views.QPreferenceImageView;

public class AnimPreferenceImageView extends QPreferenceImageView {

    final Handler mHandler;
    AnimatorSet mAnimatorSet;
    /**
     * Self-reposting loop: each run starts a pulse unless the previous one is still running, then
     * schedules the same runnable again, so pulses repeat until the callback is removed.
     */
    private final Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            final Handler handler = mHandler;
            if (handler == null) {
                return;
            }
            if (mAnimatorSet != null && !mAnimatorSet.isRunning()) {
                mAnimatorSet.start();
            }
            // Reposting the same instance matters because removeCallbacks in onAttachedToWindow
            // and onDetachedFromWindow matches by that instance.
            handler.postDelayed(getAnimRunnable(AnimPreferenceImageView.this), 5000);
        }

    };

    public AnimPreferenceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimPreferenceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler is bound to the context's main looper, so the runnable and the scale changes
        // it triggers run on the UI thread.
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Returns the given view's own runnable field, not a new runnable.
     */
    public static Runnable getAnimRunnable(AnimPreferenceImageView animPreferenceImageView) {
        return animPreferenceImageView.animRunnable;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        AnimatorSet animatorSet = mAnimatorSet;
        Runnable runnable = animRunnable;
        Handler handler = mHandler;
        if (animatorSet != null) {
            // When the set already exists from an earlier attach it is reused rather than rebuilt.
            // Cancelling stops any pulse in progress, and the cancel listener added below puts the
            // scale back to 1.
            animatorSet.cancel();

            // Removing first means this attach leaves only the one freshly posted copy, which
            // restarts the loop 400 ms later.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 400L);
        } else if (animatorSet == null) {

            ObjectAnimator objectAnimatorScallX, objectAnimatorScallX1;
            ObjectAnimator objectAnimatorScallY, objectAnimatorScallY1;
            AnimatorSet animatorSetA, animatorSetB;
            ValueAnimator valueAnimator;

            mAnimatorSet = new AnimatorSet();
            animatorSetA = new AnimatorSet();

            // Phase A squashes the view: Y goes 1 → 0.5 → 1 while X goes 1 → 1.5 → 1. Phase B
            // below does the opposite.
            objectAnimatorScallY = ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 0.5f, 1f);
            objectAnimatorScallX = ObjectAnimator.ofFloat(this, SCALE_X, 1f, 1.5f, 1f);

            valueAnimator = objectAnimatorScallY;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    // no-op
                }
            });

            animatorSetA.playTogether(
                    valueAnimator,
                    objectAnimatorScallX
            );
            animatorSetA.setDuration(100);

            animatorSetB = new AnimatorSet();
            objectAnimatorScallX1 = ObjectAnimator.ofFloat(this, SCALE_X, 1f, 0.5f, 1f);
            objectAnimatorScallY1 = ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 1.5f, 1f);
            animatorSetB.playTogether(objectAnimatorScallX1, objectAnimatorScallY1);
            animatorSetB.setDuration(100);

            // Phase B plays before phase A, so each pulse first makes the view narrower and
            // taller, then wider and shorter.
            mAnimatorSet.playSequentially(
                    animatorSetB,
                    animatorSetA
            );
            // Setting the outer set's duration sets each child set to 200 ms, replacing the 100 ms
            // set above, so one pulse lasts about 400 ms.
            mAnimatorSet.setDuration(200);
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator anim) {
                    super.onAnimationCancel(anim);

                    AnimPreferenceImageView view = AnimPreferenceImageView.this;
                    // Resetting here means a pulse cut short by cancel or detach never leaves the
                    // view stretched.
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            });

            // The first pulse comes 2000 ms after the first attach; the runnable spaces later
            // pulses 5000 ms apart.
            handler.postDelayed(runnable, 2000L);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = mAnimatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        // Without this removal the runnable would keep reposting itself and starting pulses on a
        // detached view.
        mHandler.removeCallbacks(animRunnable);
    }
}
