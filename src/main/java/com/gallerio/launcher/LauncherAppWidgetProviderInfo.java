package com.gallerio.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * Provider info of a widget: a system provider's, or one made from a {@link CustomAppWidget} the
 * launcher provides itself (its layout is the initial layout, its spans are fixed by the widget).
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public boolean isCustomWidget;
    public int spanX;
    public int spanY;
    public int minSpanX;
    public int minSpanY;

    public LauncherAppWidgetProviderInfo(Context context, CustomAppWidget widget) {
        isCustomWidget = true;
        provider = new ComponentName(context, widget.getClass().getName());
        providerInfo = new ActivityInfo();
        providerInfo.packageName = context.getPackageName();
        providerInfo.name = widget.getClass().getName();
        providerInfo.applicationInfo = context.getApplicationInfo();
        providerInfo.nonLocalizedLabel = widget.getLabel();
        label = widget.getLabel();
        icon = widget.getIcon();
        previewImage = widget.getPreviewImage();
        initialLayout = widget.getWidgetLayout();
        resizeMode = widget.getResizeMode();
        spanX = widget.getSpanX();
        spanY = widget.getSpanY();
        minSpanX = widget.getMinSpanX();
        minSpanY = widget.getMinSpanY();
    }
}
