/*
 * Lays out the sidebar's calendar and weather clock side by side: after inflation it finds both
 * children, and on each measure pass it makes the clock a square as wide as the calendar and sizes
 * itself to hold both plus padding.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welrovan.parallax.R;
import com.weather.widget.LiuDigtalClock;

/**
 * 侧栏日历和天气视图
 */
public class SidebarCalendarWeatherView extends LinearLayout {
    public OSCalendarView mCalendarView;
    public LiuDigtalClock mWeatherClock;
    public SidebarCalendarWeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SidebarCalendarWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups must succeed before the first measure pass, because onMeasure uses these
        // fields without a null check.
        mCalendarView = findViewById(R.id.sidebar_calender);
        mWeatherClock = findViewById(R.id.sidebar_weather);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCalendarView.measure(widthMeasureSpec, heightMeasureSpec);
        final int calendarWidth = mCalendarView.getMeasuredWidth();
        // The clock is forced to an exact square whose side equals the calendar's measured width.
        mWeatherClock.measure(MeasureSpec.makeMeasureSpec(calendarWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(calendarWidth, MeasureSpec.EXACTLY));

        // Example: a 300 px calendar with 24 px padding gives 624 × 300.
        final int desiredWidth = calendarWidth * 2 + getResources().getDimensionPixelSize(R.dimen.sidebar_container_padding);
        final int desiredHeight = calendarWidth;

        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
