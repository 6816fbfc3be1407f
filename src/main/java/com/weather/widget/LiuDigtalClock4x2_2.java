/*
 * The same clock with the weather_clock_4x2_2 layout. It changes nothing else and, like the other
 * styles, takes only a context and attributes.
 */
package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welrovan.parallax.R;

/**
 * The weather clock laid out for a 4x2 widget, second style: the weather above, time and date below.
 */
public class LiuDigtalClock4x2_2 extends LiuDigtalClock {

    public LiuDigtalClock4x2_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResourcesID() {
        return R.layout.weather_clock_4x2_2;
    }
}
