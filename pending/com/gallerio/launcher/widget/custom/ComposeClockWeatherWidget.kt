package com.gallerio.launcher.widget.custom

import androidx.annotation.Keep
import com.welrovan.parallax.R
import com.gallerio.launcher.CustomAppWidget
import com.gallerio.launcher.LauncherAppWidgetInfo
import com.gallerio.launcher.LauncherApplication

@Keep
class ComposeClockWeatherWidget : CustomAppWidget {
    override val resizeMode = 0

    /**
     * Preview and icon share one drawable.
     */
    override val previewImage: Int
        get() = R.drawable.compose_clock_weather_widget_preview

    override val icon: Int
        get() = R.drawable.compose_clock_weather_widget_preview

    /**
     * Default span equals the minimum span, both 4 by 3.
     */
    override val spanX = 4

    override val spanY = 3

    override val minSpanX = 4

    override val minSpanY = 3

    /**
     * Resolved from the application context on every read.
     */
    override val label: String
        get() = LauncherApplication.getContext().resources.getString(R.string.digital_clock)

    override val widgetLayout: Int
        get() = R.layout.compose_clock_weather_view

    /**
     * Always returns null.
     */
    fun getInfo(): LauncherAppWidgetInfo? {
        return null
    }

}
