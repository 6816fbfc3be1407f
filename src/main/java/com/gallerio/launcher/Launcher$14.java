/*
 * Runnable with two jobs picked by mode. Mode 0 removes the desktop progress bar view from its
 * parent. Any other mode scrolls the workspace back to its default screen when the workspace
 * exists.
 */
package com.gallerio.launcher;

import android.view.View;
import android.view.ViewGroup;

import com.welrovan.parallax.R;

final class Launcher$14 implements Runnable {
    public final int mode;
    final Launcher owner;

    public Launcher$14(int mode, Launcher launcher) {
        this.mode = mode;
        owner = launcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                View view = owner.mLauncherView.findViewById(R.id.desktop_progress_bar);
                if (view != null) {
                    // A missing parent, or one that is not a ViewGroup, throws here, and the
                    // exception is ignored.
                    try {
                        ((ViewGroup) view.getParent()).removeView(view);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            default:
                Workspace mWorkspace = owner.mWorkspace;
                if (mWorkspace != null) {
                    mWorkspace.moveToDefaultScreen(true);
                    return;
                }
                return;
        }
    }
}
