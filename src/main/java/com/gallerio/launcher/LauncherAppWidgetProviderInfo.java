/*
 * Builds framework provider info for the launcher's own widgets, so they can be listed and hosted
 * like system widgets. The constructor copies a CustomAppWidget's label, icon, preview, layout,
 * resize mode and spans into the AppWidgetProviderInfo fields. It also points the provider at this
 * app's package. fromProviderName rebuilds such info from a saved component name by matching parts
 * of the class name. getCustomWidgets makes the fixed list offered in the widget pickers.
 */
package com.gallerio.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.gallerio.launcher.widget.custom.ComposeClockWeatherWidget;
import com.gallerio.launcher.widget.custom.FlipWidget;
import com.gallerio.launcher.widget.custom.SamsungClockWidget;
import com.gallerio.launcher.widget.custom.freestyle.FreeStyleWidget;

import java.util.ArrayList;

import widgetinfo.DefaultWidgetProvider;
import widgetinfo.ParallaxWidgetInfo;
import widgetinfo.WeatherWidgetProvider;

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
        // The component's class is the ParallaxWidgetInfo's own class name when the widget is one,
        // and the widget's Java class otherwise. fromProviderName later matches on this name, so
        // the two must stay in step.
        provider = new ComponentName(context, widget instanceof ParallaxWidgetInfo
                ? ((ParallaxWidgetInfo) widget).getComponentClassName() : widget.getClass().getName());
        // A new ActivityInfo in this app's package, so code that reads providerInfo sees the
        // launcher as the owner and the widget's label as the name shown.
        providerInfo = new ActivityInfo();
        providerInfo.packageName = context.getPackageName();
        providerInfo.name = provider.getClassName();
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

    /**
     * The provider info of a launcher widget saved under this component; the class name says
     * which of the launcher's widgets it is, an unknown one is the default widget.
     */
    public static LauncherAppWidgetProviderInfo fromProviderName(Context context, ComponentName name) {
        String clzName = name.getClassName();
        CustomAppWidget widget;
        // The order of the checks matters because matching uses contains.
        // ComposeClockWeatherWidget is tested before WeatherWidget, which is part of it; otherwise
        // a saved name ending in ComposeClockWeatherWidget would become a WeatherWidgetProvider.
        if (clzName.contains("ComposeClockWeatherWidget")) {
            widget = new ComposeClockWeatherWidget();
        } else if (clzName.contains("WeatherWidget")) {
            widget = new WeatherWidgetProvider();
        } else if (clzName.contains("SearchWidget")) {
            widget = new ParallaxWidgetInfo(ParallaxWidgetInfo.KIND_SEARCH);
        } else if (clzName.contains("ParallaxWallpaperDisplayWidget")) {
            widget = new ParallaxWidgetInfo(ParallaxWidgetInfo.KIND_WALLPAPER_DISPLAY);
        } else if (clzName.contains("FlipWidget")) {
            // Every saved flip widget is rebuilt at SIZE_MEDIUM, whatever size it had when it was
            // added.
            widget = new FlipWidget(context, FlipWidget.SIZE_MEDIUM);
        } else if (clzName.contains("SamsungClockWidget")) {
            widget = new SamsungClockWidget();
        } else if (clzName.contains("FreeStyleWidget")) {
            widget = new FreeStyleWidget();
        } else {
            // A name that matches none of the checks becomes the default widget, so any saved
            // launcher widget name still yields info that can be hosted.
            widget = new DefaultWidgetProvider();
        }
        return new LauncherAppWidgetProviderInfo(context, widget);
    }

    /** The launcher's own widgets offered in the widget lists. */
    public static ArrayList<LauncherAppWidgetProviderInfo> getCustomWidgets(Context context) {
        ArrayList<LauncherAppWidgetProviderInfo> widgets = new ArrayList<>();
        widgets.add(new LauncherAppWidgetProviderInfo(context, new DefaultWidgetProvider()));
        widgets.add(new LauncherAppWidgetProviderInfo(context, new WeatherWidgetProvider()));
        widgets.add(new LauncherAppWidgetProviderInfo(context, new FreeStyleWidget()));
        widgets.add(new LauncherAppWidgetProviderInfo(context, new ParallaxWidgetInfo(ParallaxWidgetInfo.KIND_WALLPAPER_DISPLAY)));
        widgets.add(new LauncherAppWidgetProviderInfo(context, new ComposeClockWeatherWidget()));
        widgets.add(new LauncherAppWidgetProviderInfo(context, new SamsungClockWidget()));
        // Adds one entry for each flip size from SIZE_SMALL to SIZE_LARGE inclusive, stepping by
        // one between the size constants.
        for (int size = FlipWidget.SIZE_SMALL; size <= FlipWidget.SIZE_LARGE; size++) {
            widgets.add(new LauncherAppWidgetProviderInfo(context, new FlipWidget(context, size)));
        }
        return widgets;
    }
}
