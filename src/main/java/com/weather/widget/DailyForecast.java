/*
 * A plain record of text fields. toString gives the weekday, then low/high, then the code,
 * separated by spaces.
 */
package com.weather.widget;

/** One day of the forecast: weekday, low/high temperature, icon and condition code. */
public class DailyForecast {
    public String weekday;
    public String low;
    public String high;
    public String icon;
    public String code;

    @Override
    public String toString() {
        return weekday + " " + low + "/" + high + " " + code;
    }
}
