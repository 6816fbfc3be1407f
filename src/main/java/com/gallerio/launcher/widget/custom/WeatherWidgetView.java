/*
 * Hosts a single clock view whose class is picked once in the constructor from launcher build
 * flags in Utilities. The flags are tested in the order IS_RR_LAUNCHER, IS_GS8_LAUNCHER,
 * IS_O_LAUNCHER, so the first true flag wins, and a plain LiuDigtalClock is the fallback when none
 * is set. Each choice is a LiuDigtalClock; it is kept in weatherView and added as the only child.
 */
package com.gallerio.launcher.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallerio.launcher.Utilities;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.LiuDigtalClock4x2;
import com.weather.widget.LiuDigtalClock4x2_2;

public class WeatherWidgetView extends FrameLayout {
    private final LiuDigtalClock weatherView;

    public WeatherWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LiuDigtalClock liuDigtalClock = null;
        if (Utilities.IS_RR_LAUNCHER) {
            liuDigtalClock = new DigitalClockWeather3D(context, null);
        } else if (Utilities.IS_GS8_LAUNCHER) {
            liuDigtalClock = new LiuDigtalClock4x2(context, null);
        } else if (Utilities.IS_O_LAUNCHER) {
            liuDigtalClock = new LiuDigtalClock4x2_2(context, null);
        } else {
            liuDigtalClock = new LiuDigtalClock(context);
        }
        weatherView = liuDigtalClock;
        addView(weatherView);
    }
}
