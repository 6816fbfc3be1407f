/*
 * Runnable whose constructor picks the job. The Launcher constructor sets mode 0, which completes
 * a two-stage widget drop and then clears the drop-pending flag on the target CellLayout. The
 * loader-task constructor sets mode 1, which binds part of an item list, but only if the task
 * still yields the callbacks.
 */
package com.gallerio.launcher;

import com.gallerio.launcher.util.PendingRequestArgs;

import java.util.ArrayList;

final class Launcher$11 implements Runnable {
    public final int mode;
    final Object owner;
    final int resultCode;
    final int appWidgetId;
    /**
     * These Object fields are shared between modes. requestArgs holds the request arguments or the
     * callbacks, and dropLayout holds the CellLayout or the item list.
     */
    final Object requestArgs;
    final Object dropLayout;

    public Launcher$11(Launcher launcher, int resultCode, int appWidgetId, PendingRequestArgs requestArgs, CellLayout dropLayout) {
        mode = 0;
        owner = launcher;
        this.resultCode = resultCode;
        this.appWidgetId = appWidgetId;
        this.requestArgs = requestArgs;
        this.dropLayout = dropLayout;
    }

    public Launcher$11(LauncherModel$LoaderTask task, LauncherModel$Callbacks callbacks, ArrayList list, int resultCode, int appWidgetId) {
        mode = 1;
        owner = task;
        requestArgs = callbacks;
        dropLayout = list;
        this.resultCode = resultCode;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((Launcher) owner).completeTwoStageWidgetDrop(resultCode, appWidgetId, (PendingRequestArgs) requestArgs);
                ((CellLayout) dropLayout).setDropPending(false);
                return;
            default:
                // In this mode resultCode holds the start index and appWidgetId the item count
                LauncherModel$Callbacks callbacks = ((LauncherModel$LoaderTask) owner).tryGetCallbacks((LauncherModel$Callbacks) requestArgs);
                // When tryGetCallbacks returns null, nothing is bound.
                if (callbacks != null) {
                    ((Launcher) callbacks).bindItems((ArrayList) dropLayout, resultCode, appWidgetId + resultCode, false);
                    return;
                }
                return;
        }
    }
}
