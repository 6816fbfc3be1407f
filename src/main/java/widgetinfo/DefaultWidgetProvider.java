/*
 * Fixed descriptor that returns constant resources and a 4x2 size for one launcher widget. Only
 * the label is looked up at call time, from LauncherApplication's context.
 */
package widgetinfo;

import android.appwidget.AppWidgetProviderInfo;

import com.gallerio.launcher.CustomAppWidget;
import com.gallerio.launcher.LauncherApplication;
import com.welrovan.parallax.R;

/**
 * The launcher's own default widget, a 4x2 digital clock with the date; it also stands for a
 * launcher widget whose component is not known any more.
 */
public class DefaultWidgetProvider implements CustomAppWidget {
    @Override
    public int getIcon() {
        return R.drawable.widget_preview_default_clock;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_default_clock;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.default_clock_widget;
    }

    @Override
    public String getLabel() {
        return LauncherApplication.getContext().getString(R.string.default_clock_widget_label);
    }

    @Override
    public int getResizeMode() {
        // Resizing is off and the minimum spans equal the spans, so the widget always takes
        // exactly 4 by 2 cells.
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
