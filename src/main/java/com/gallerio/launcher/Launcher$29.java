/*
 * Runnable picked by mode. Mode 0 focuses the widgets view and mode 1 finishes item binding. Other
 * modes set the requested orientation to -1, the unspecified value.
 */
package com.gallerio.launcher;

final class Launcher$29 implements Runnable {
    public final int mode;
    final Launcher owner;

    public Launcher$29(int mode, Launcher launcher) {
        this.mode = mode;
        owner = launcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.mWidgetsView.requestFocus();
                return;
            case 1:
                owner.finishBindingItems();
                return;
            default:
                owner.setRequestedOrientation(-1);
                return;
        }
    }
}
