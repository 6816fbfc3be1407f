/*
 * AppWidgetHost that builds every widget view as a QsbWidgetHostView, so widgets bound through it
 * get that class's error view and layout recovery.
 */
package com.gallerio.launcher.qsb;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

final class QsbWidgetHost extends AppWidgetHost {
    @Override
    public final AppWidgetHostView onCreateView(Context context, int i, AppWidgetProviderInfo appWidgetProviderInfo) {
        return new QsbWidgetHostView(context);
    }

    public QsbWidgetHost(Context context, int i) {
        super(context, i);
    }
}
