/*
 * Runnable that finishes adding an app widget with the given id, request arguments and host view,
 * then leaves spring-loaded drag mode after 500 ms.
 */
package com.gallerio.launcher;

import android.appwidget.AppWidgetHostView;

import com.gallerio.launcher.util.PendingRequestArgs;

final class Launcher$12 implements Runnable {
    final Launcher owner;
    final int appWidgetId;
    final PendingRequestArgs requestArgs;
    final AppWidgetHostView layout;
    final int resultCode;

    public Launcher$12(Launcher launcher, int appWidgetId, PendingRequestArgs requestArgs, AppWidgetHostView layout, int resultCode) {
        owner = launcher;
        this.appWidgetId = appWidgetId;
        this.requestArgs = requestArgs;
        this.layout = layout;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        Launcher launcher = owner;
        launcher.completeAddAppWidget(appWidgetId, requestArgs, layout, null);
        // The flag passed on is true for any nonzero resultCode, so only a code of 0 gives false.
        launcher.exitSpringLoadedDragModeDelayed(500, null, resultCode != 0);
    }
}
