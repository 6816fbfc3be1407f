/*
 * Holds a view and a delay. When the animation it listens to ends, it fades that view to
 * transparent over 400 ms after the delay and then detaches it.
 */
package com.gallerio.launcher.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends the multi-select hint: once it has faded in, it stays delayTime ms, fades out and leaves
 * its parent.
 */
final class PopupContainerWithArrow$10 extends AnimatorListenerAdapter {
    final int delayTime;
    final View tipsView;

    public PopupContainerWithArrow$10(int delayTime, View tipsView) {
        this.delayTime = delayTime;
        this.tipsView = tipsView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        tipsView.animate().alpha(0f).setStartDelay(delayTime).setDuration(400L)
                .withEndAction(() -> {
                    // Checked at the end of the fade, so a view already removed from its parent is
                    // skipped.
                    if (tipsView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) tipsView.getParent()).removeView(tipsView);
                    }
                }).start();
    }
}
