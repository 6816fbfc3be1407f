/*
 * Draw listener that acts only on the first draw. It posts the launcher's layer-building runnable
 * 500 ms later and posts a Launcher$43 built with mode 1 and this listener.
 */
package com.gallerio.launcher;

import android.view.ViewTreeObserver;

final class Launcher$21 implements ViewTreeObserver.OnDrawListener {
    final Launcher owner;
    private boolean mStarted;

    public Launcher$21(Launcher launcher) {
        owner = launcher;
        mStarted = false;
    }

    @Override
    public final void onDraw() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        Launcher launcher = owner;
        launcher.mWorkspace.postDelayed(launcher.mBuildLayersRunnable, 500L);
        launcher.mWorkspace.post(new Launcher$43(1, this, this));
    }
}
