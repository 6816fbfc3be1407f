/*
 * Runnable whose constructor picks the job. The Launcher constructor sets mode 0, which finishes a
 * widget drop and reports the drop finished whatever the outcome. The Workspace constructor sets
 * mode 1, which removes the extra empty screen from both screen maps and takes its CellLayout off
 * the workspace.
 */
package com.gallerio.launcher;

final class Launcher$30 implements Runnable {
    public final int mode;
    final Object owner;
    final boolean successfulDrop;
    /**
     * Holds the completion Runnable in mode 0 and the CellLayout to remove in mode 1.
     */
    final Object onCompleteRunnable;

    public Launcher$30(Launcher launcher, boolean successfulDrop, Runnable onCompleteRunnable) {
        mode = 0;
        owner = launcher;
        this.successfulDrop = successfulDrop;
        this.onCompleteRunnable = onCompleteRunnable;
    }

    public Launcher$30(Workspace workspace, CellLayout layout, boolean successfulDrop) {
        mode = 1;
        owner = workspace;
        onCompleteRunnable = layout;
        this.successfulDrop = successfulDrop;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                boolean dropped = successfulDrop;
                Launcher launcher = (Launcher) owner;
                if (dropped) {
                    // 8 is View.GONE, so the widgets view is hidden and takes no layout space
                    // before the workspace is shown.
                    launcher.mWidgetsView.setVisibility(8);
                    launcher.showWorkspace((Runnable) onCompleteRunnable, true);
                } else {
                    launcher.exitSpringLoadedDragMode();
                }
                Launcher.onWidgetDropFinished(launcher);
                return;
            default:
                // -201 is the id of the extra empty screen
                Workspace workspace = (Workspace) owner;
                // If the extra empty screen is already gone, the task does nothing.
                if (workspace.hasExtraEmptyScreen()) {
                    workspace.mWorkspaceScreens.remove(-201L);
                    workspace.mScreenOrder.remove(-201L);
                    workspace.removeView((CellLayout) onCompleteRunnable);
                    // Other empty screens are only stripped after a successful drop.
                    if (successfulDrop) {
                        workspace.stripEmptyScreens();
                    }
                    Workspace.onExtraEmptyScreenRemoved(workspace);
                    return;
                }
        }
    }
}
