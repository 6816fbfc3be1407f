/*
 * The same clock with the weather_clock_7 layout, plus a reference to that layout's weather_icon
 * view.
 */
package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.parallax.R;

/**
 * Weather clock style 7: the current weather is shown with an icon beside the temperature.
 */
public class LiuDigtalClock7 extends LiuDigtalClock {
    /**
     * Looked up after the parent constructor has inflated the layout. It is null if the layout has
     * no weather_icon.
     */
    public View weatherIconIv;

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs);
        weatherIconIv = findViewById(R.id.weather_icon);
    }

    @Override
    public int getLayoutResourcesID() {
        return R.layout.weather_clock_7;
    }
}
