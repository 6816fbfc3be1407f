/*
 * Runnable that, when the workspace exists, snaps it to the new screen's page and posts the
 * bounce-animation runnable 500 ms later on the workspace view. With no workspace it does nothing.
 */
package com.gallerio.launcher;

import android.view.View;

final class Launcher$34 implements Runnable {
    final Launcher owner;
    final int newScreenIndex;
    final Runnable startBounceAnimRunnable;

    public Launcher$34(Launcher launcher, int newScreenIndex, Runnable startBounceAnimRunnable) {
        owner = launcher;
        this.newScreenIndex = newScreenIndex;
        this.startBounceAnimRunnable = startBounceAnimRunnable;
    }

    @Override
    public final void run() {
        Launcher launcher = owner;
        PagedView mWorkspace = launcher.mWorkspace;
        if (mWorkspace != null) {
            mWorkspace.snapToPage(newScreenIndex);
            View workspaceView = launcher.mWorkspace;
            Launcher.State state = Launcher.mState;
            workspaceView.postDelayed(startBounceAnimRunnable, 500);
        }
    }
}
