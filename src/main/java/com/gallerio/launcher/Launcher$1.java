/*
 * Runnable that does one of five small Launcher tasks, picked by the mode given at construction.
 * It can build hardware layers for the workspace pages, leave spring-loaded drag mode at once or
 * after 500 ms, move touch focus to the launcher's focus target, or bind the saved widget list.
 */
package com.gallerio.launcher;

final class Launcher$1 implements Runnable {
    public final int mode;
    final Launcher owner;

    public Launcher$1(int mode, Launcher launcher) {
        this.mode = mode;
        owner = launcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Build hardware layers for every cell layout while layers are enabled
                Workspace mWorkspace = owner.mWorkspace;
                if (mWorkspace != null) {
                    mWorkspace.updateChildrenLayersEnabled(true);
                    // Layers are only built while the workspace is attached to a window, but they
                    // are switched off again afterwards in both cases.
                    if (mWorkspace.getWindowToken() != null) {
                        int childCount = mWorkspace.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            ((CellLayout) mWorkspace.getChildAt(index)).buildHardwareLayer();
                        }
                    }
                    mWorkspace.updateChildrenLayersEnabled(false);
                    return;
                }
                return;
            case 1:
                owner.exitSpringLoadedDragModeDelayed(0, null, false);
                return;
            case 2:
                owner.exitSpringLoadedDragModeDelayed(500, null, true);
                return;
            case 3:
                Launcher.getFocusTargetView(owner).requestFocusFromTouch();
                return;
            // Any mode other than 0 to 3 lands here and binds owner.mAllWidgets.
            default:
                Launcher launcher = owner;
                launcher.bindAllWidgets(launcher.mAllWidgets);
                return;
        }
    }

}
