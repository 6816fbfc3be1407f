/*
 * Describes one custom widget to the launcher with fixed values. The same drawable serves as icon
 * and as preview, the layout resource is what gets placed on the home screen, and the label is
 * read from string resources through the application context.
 */
package com.gallerio.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.gallerio.launcher.CustomAppWidget;
import com.gallerio.launcher.LauncherApplication;
import com.welrovan.parallax.R;

/**
 * Descriptor of the launcher's 2x2 analog clock widget ({@link SamsungClockView}, whose styles are
 * picked in its bottom sheet). Kept because the launcher names custom widgets by class name.
 */
@Keep
public class SamsungClockWidget implements CustomAppWidget {
    @Override
    public int getIcon() {
        return R.drawable.widget_preview_samsung_clock;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_samsung_clock;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.samsung_clock_widget;
    }

    @Override
    public String getLabel() {
        return LauncherApplication.getContext().getString(R.string.samsung_clock_widget_label);
    }

    @Override
    public int getResizeMode() {
        // With RESIZE_NONE, and default and minimum spans all equal to 2, the widget is placed at
        // 2 by 2 cells and cannot be resized.
        return AppWidgetProviderInfo.RESIZE_NONE;
    }

    @Override
    public int getSpanX() {
        return 2;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getMinSpanX() {
        return 2;
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }
}
