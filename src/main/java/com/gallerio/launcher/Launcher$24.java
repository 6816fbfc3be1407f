/*
 * Background task that deletes the widget's app widget id from the launcher's widget host on an
 * AsyncTask worker thread. It ignores its parameters and returns null.
 */
package com.gallerio.launcher;

import android.os.AsyncTask;

final class Launcher$24 extends AsyncTask {
    final LauncherAppWidgetHost appWidgetHost;
    final LauncherAppWidgetInfo widgetInfo;

    public Launcher$24(LauncherAppWidgetHost appWidgetHost, LauncherAppWidgetInfo widgetInfo) {
        this.appWidgetHost = appWidgetHost;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public final Object doInBackground(Object[] parms) {
        Void[] voids = (Void[]) parms;
        int appWidgetId = widgetInfo.appWidgetId;
        appWidgetHost.deleteAppWidgetId(appWidgetId);
        return null;
    }
}
