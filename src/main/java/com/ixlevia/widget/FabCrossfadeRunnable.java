/*
 * Runs on the button's handler and reposts itself about every 16 ms while running is true. Each
 * pass sets complementary alphas from the elapsed share of crossfadeDuration. stop then drops
 * oldDrawable and leaves newDrawable fully opaque.
 */
package com.ixlevia.widget;

import android.os.SystemClock;

// Fades the button's old drawable out and the new one in, one frame at a time.
public final class FabCrossfadeRunnable implements Runnable {

    public final FloatingActionButton fab;
    public long startTime;
    public boolean running;

    public FabCrossfadeRunnable(FloatingActionButton fab) {
        this.fab = fab;
        running = false;
    }

    @Override
    public final void run() {
        float elapsed = SystemClock.uptimeMillis() - startTime;
        FloatingActionButton button = fab;
        // Example: with a duration of 200 and 50 ms elapsed, the ratio is 0.25. Past the duration
        // it clamps to 1, which ends the fade.
        float ratio = Math.min(1F, elapsed / button.crossfadeDuration);
        float alpha = button.interpolator.getInterpolation(ratio);
        button.newDrawable.setAlpha(Math.round(255F * alpha));
        button.oldDrawable.setAlpha(Math.round(255F * (1.0F - alpha)));
        if (ratio == 1.0F)
            stop();
        if (running)
            if (fab.getHandler() != null)
                fab.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16L);
            else
                stop();
        fab.invalidate();
    }

    public final void stop() {
        running = false;
        FloatingActionButton button = fab;
        // The drawable is detached first so the discarded drawable can no longer schedule or
        // invalidate through the button.
        button.oldDrawable.setCallback(null);
        button.unscheduleDrawable(button.oldDrawable);
        button.oldDrawable = null;
        button.newDrawable.setAlpha(255);
        if (fab.getHandler() != null)
            fab.getHandler().removeCallbacks(this);
        fab.invalidate();
    }
}
