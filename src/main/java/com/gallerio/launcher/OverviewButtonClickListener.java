/*
 * Sends overview-panel clicks and long clicks through one shared check before handleViewClick
 * runs.
 */
package com.gallerio.launcher;

import android.view.View;

/**
 * Click listener of the buttons in the overview (edit) panel: a click is passed on only while the
 * workspace is not switching state, and only once per quick double tap.
 */
public abstract class OverviewButtonClickListener implements View.OnClickListener, View.OnLongClickListener {
    private static final long CLICK_GUARD_MS = 300;
    private long mLastClickTime;

    /** What the button does. */
    public abstract void handleViewClick(View view);

    private boolean shouldPerformClick(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // Clicks and long clicks share one 300 ms window: after a tap at 1000 ms, a tap at 1200 is
        // dropped without moving the window, so a tap at 1350 passes.
        if (now - mLastClickTime < CLICK_GUARD_MS) {
            return false;
        }
        // Set before the workspace check, so a click refused while the workspace switches state
        // still starts a new window.
        mLastClickTime = now;
        Launcher launcher = Launcher.getLauncher(view.getContext());
        return launcher.mWorkspace == null || !launcher.mWorkspace.isSwitchingState();
    }

    @Override
    public void onClick(View view) {
        if (shouldPerformClick(view)) {
            handleViewClick(view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (shouldPerformClick(view)) {
            handleViewClick(view);
        }
        // Always consumes the long press, even when the click was refused.
        return true;
    }
}
