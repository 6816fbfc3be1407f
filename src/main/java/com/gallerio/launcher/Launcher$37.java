/*
 * Runnable with four jobs chosen by mode on a single Object field. It tells a draw executor that
 * the load animation is done, bounces a BubbleTextView icon, reapplies an icon-cache result to its
 * receiver, or runs a deferred widget host view update.
 */
package com.gallerio.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.gallerio.launcher.util.ViewOnDrawExecutor;

final class Launcher$37 implements Runnable {
    public final int mode;
    final Object executor;

    public Launcher$37(Object executor, int mode) {
        this.mode = mode;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ViewOnDrawExecutor drawExecutor = (ViewOnDrawExecutor) executor;
                // A null executor is accepted and the task then does nothing.
                if (drawExecutor != null) {
                    drawExecutor.onLoadAnimationCompleted();
                    return;
                }
                return;
            case 1:
                // Bounce the icon once while it is on screen, then check again every 5 seconds
                BubbleTextView view = (BubbleTextView) executor;
                view.getLocationInWindow(BubbleTextView.getLocationBuffer(view));
                int widthPixels = view.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = view.getResources().getDisplayMetrics().heightPixels;
                // The icon counts as on screen only when both window coordinates are above 0 and
                // no larger than the display width and height. A point with x equal to 0 therefore
                // fails.
                if (BubbleTextView.getLocationBuffer(view)[0] > 0 && BubbleTextView.getLocationBuffer(view)[0] <= widthPixels && BubbleTextView.getLocationBuffer(view)[1] > 0 && BubbleTextView.getLocationBuffer(view)[1] <= heightPixels) {
                    // The bounce flag stops repeat bounces on later checks while the icon stays
                    // visible. Leaving the screen clears the flag, so the icon bounces again when
                    // it returns.
                    if (!BubbleTextView.isBounceStarted(view)) {
                        BubbleTextView.setBounceStarted(view, true);
                        view.getClass();
                        AnimatorSet set = new AnimatorSet();
                        set.setDuration(1000L);
                        set.setInterpolator(new AccelerateDecelerateInterpolator());
                        // Over 1000 ms the icon rises 30 px, drops back, rises 15 px and drops
                        // back, holding still at both ends.
                        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0.0F, 0.0F, -30.0F, 0.0F, -15.0F, 0.0F, 0.0F));
                        set.start();
                    }
                } else {
                    BubbleTextView.setBounceStarted(view, false);
                }
                // Reposted in both branches, so the visibility check repeats every 5 seconds.
                view.postDelayed(this, 5000L);
                return;
            case 2:
                IconCache$1 cache = (IconCache$1) executor;
                ((IconCache$ItemInfoUpdateReceiver) cache.caller).reapplyItemInfo((ItemInfoWithIcon) cache.info);
                return;
            default:
                LauncherAppWidgetHostView.performDeferredUpdate((LauncherAppWidgetHostView) executor);
        }
    }
}
