/*
 * Configures a clock-and-weather view only by overriding hooks of its LiuDigtalClock base: it
 * supplies the 3D layout, fixes 24-hour time, and allows text-colour changes while refusing
 * typeface changes.
 */
package com.gallerio.launcher.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.parallax.R;
import com.weather.widget.LiuDigtalClock;

public class DigitalClockWeather3D extends LiuDigtalClock {

    public DigitalClockWeather3D(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with a default style attribute of 0, so no theme default style is applied.
        this(context, attrs, 0);
    }

    public DigitalClockWeather3D(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final int getLayoutResourcesID() {
        return R.layout.digital_clock_weather_widget_3d;
    }

    @Override
    public final boolean is24HourFormat() {
        // Returns true unconditionally, independent of any device time setting.
        return true;
    }

    @Override
    public final boolean isSupportChangeTextColor() {
        return true;
    }

    @Override
    public final boolean supportChangeTypeface() {
        // Reports that this variant does not take a custom typeface.
        return false;
    }
}
