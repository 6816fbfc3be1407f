/*
 * Runnable picked by mode that casts its owner per mode. Mode 0 hides a Launcher's notification
 * bar, mode 1 passes the Launcher to OsUtil.killSelf, and other modes run a Workspace's pending
 * task.
 */
package com.gallerio.launcher;

import com.gallerio.launcher.util.OsUtil;

final class Launcher$3 implements Runnable {
    public final int mode;
    final Object owner;

    public Launcher$3(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((Launcher) owner).hideNotificationBar();
                return;
            case 1:
                OsUtil.killSelf((Launcher) owner);
                return;
            default:
                Workspace.runPendingTask((Workspace) owner);
                return;
        }
    }
}
