/*
 * Result callback for the uninstall started by SystemShortcut$Collapse$1: on success it closes all
 * open floating views through that listener's launcher; on failure it leaves them open.
 */
package com.gallerio.launcher.popup;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.UninstallDropTarget$DropTargetResultCallback;

    final class SystemShortcut$UninstallApp$1$1 implements UninstallDropTarget$DropTargetResultCallback {
    final SystemShortcut$Collapse$1 listener;

    public SystemShortcut$UninstallApp$1$1(
            SystemShortcut$Collapse$1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onDragObjectRemoved(boolean success) {
        if (success) {
            AbstractFloatingView.closeAllOpenViews(listener.launcher, true);
        }
    }
}
