/*
 * A plain record. toString prints the raw epoch seconds, the temperature and the code, separated
 * by spaces.
 */
package com.weather.widget;

/** One hour of the forecast: time (epoch seconds), temperature, icon and condition code. */
public class HourlyForecast {
    public long time;
    public String temperature;
    public String icon;
    public String code;

    @Override
    public String toString() {
        return time + " " + temperature + " " + code;
    }
}
