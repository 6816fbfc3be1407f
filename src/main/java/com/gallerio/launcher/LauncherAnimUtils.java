/*
 * Keeps a process-wide set of animators so that one call can cancel all of them when the launcher
 * activity is destroyed, and adds a property that scales a view on both axes.
 * cancelOnDestroyActivity puts an animator in sAnimators and attaches sEndAnimListener, which
 * takes it out again when it ends or is cancelled. createAnimatorSet does both steps for a new
 * set. onDestroyActivity cancels whatever is still running and leaves the set empty.
 */
package com.gallerio.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.util.Property;
import android.view.View;

import java.util.HashSet;

/**
 * Animation helpers of the launcher: animators started for the activity are tracked so that
 * they can all be cancelled when it is destroyed.
 */
public class LauncherAnimUtils {
    /**
     * A set holds each animator at most once, so tracking the same animator twice keeps a single
     * entry.
     */
    static final HashSet<Animator> sAnimators = new HashSet<>();

    /** Forgets an animator once it ends or is cancelled. */
    public static final Animator.AnimatorListener sEndAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            sAnimators.remove(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            sAnimators.remove(animation);
        }
    };

    /** Scales a view evenly in x and y. */
    public static final Property<View, Float> SCALE_PROPERTY = new Property<View, Float>(Float.class, "scale") {
        @Override
        public Float get(View view) {
            // Reads only scaleX; set keeps x and y equal, so that one value stands for both.
            return view.getScaleX();
        }

        @Override
        public void set(View view, Float scale) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    };

    /** Tracks the animator until it ends, so onDestroyActivity can cancel it. */
    public static void cancelOnDestroyActivity(Animator a) {
        sAnimators.add(a);
        a.addListener(sEndAnimListener);
    }

    /** Cancels every tracked animator; called when the launcher activity is destroyed. */
    public static void onDestroyActivity() {
        // Loops over a copy because cancel() calls onAnimationCancel on sEndAnimListener, which
        // removes from sAnimators; looping over the set itself would throw
        // ConcurrentModificationException.
        for (Animator a : new HashSet<>(sAnimators)) {
            if (a.isRunning()) {
                a.cancel();
            }
            // Animators that were not running are removed too, so the set is empty afterwards.
            sAnimators.remove(a);
        }
    }

    public static AnimatorSet createAnimatorSet() {
        AnimatorSet anim = new AnimatorSet();
        cancelOnDestroyActivity(anim);
        return anim;
    }
}
