/*
 * Constant descriptor of a fixed-size launcher widget. Every query returns a compile-time resource
 * or number, except the label, which is read from LauncherApplication's context on each call.
 */
package widgetinfo;

import android.appwidget.AppWidgetProviderInfo;

import com.gallerio.launcher.CustomAppWidget;
import com.gallerio.launcher.LauncherApplication;
import com.welrovan.parallax.R;

/**
 * The launcher's 4x2 weather clock widget: time, date and the weather of the saved city.
 */
public class WeatherWidgetProvider implements CustomAppWidget {
    @Override
    public int getIcon() {
        // The icon and the preview share one drawable.
        return R.drawable.widget_preview_weather;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_weather;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.weather_widget_layout;
    }

    @Override
    public String getLabel() {
        return LauncherApplication.getContext().getString(R.string.weather_widget_label);
    }

    @Override
    public int getResizeMode() {
        // With resizing off and the minimum spans equal to the spans, the widget stays at 4
        // columns by 2 rows.
        return AppWidgetProviderInfo.RESIZE_NONE;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }
}
