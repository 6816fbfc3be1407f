/*
 * Fixed descriptor for the compose clock-and-weather widget: a 4x3 cell span that cannot shrink
 * below 4x3, resize mode 0, one drawable used as both preview and icon, a label read from the
 * application context's resources, and the layout inflated for it.
 */
package com.gallerio.launcher.widget.custom

import androidx.annotation.Keep
import com.welrovan.parallax.R
import com.gallerio.launcher.CustomAppWidget
import com.gallerio.launcher.LauncherAppWidgetInfo
import com.gallerio.launcher.LauncherApplication

@Keep
class ComposeClockWeatherWidget : CustomAppWidget {
    override fun getResizeMode() = 0

    override fun getPreviewImage(): Int =
        R.drawable.compose_clock_weather_widget_preview

    override fun getIcon(): Int =
        R.drawable.compose_clock_weather_widget_preview

    override fun getSpanX() = 4

    override fun getSpanY() = 3

    override fun getMinSpanX() = 4

    override fun getMinSpanY() = 3

    override fun getLabel(): String =
        LauncherApplication.getContext().resources.getString(R.string.digital_clock)

    override fun getWidgetLayout(): Int =
        R.layout.compose_clock_weather_view

    fun getInfo(): LauncherAppWidgetInfo? {
        return null
    }

}
