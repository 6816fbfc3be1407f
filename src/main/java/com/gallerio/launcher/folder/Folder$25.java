/*
 * Animator listener whose start and end hooks only call the adapter's own empty handlers, so
 * attaching it adds no behavior.
 */
package com.gallerio.launcher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Folder$25 extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }

    public Folder$25() {
    }
}
