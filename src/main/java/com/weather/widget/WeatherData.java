/*
 * Holds one city's weather report as plain mutable fields. The names and forecast lists are
 * public, while the four nested parts are created once with the report and reached through
 * getters, so a filler writes into them in place rather than replacing them. getCodeMap builds,
 * once per process, a shared lookup from server condition ids to icon codes by expanding inclusive
 * id ranges.
 */
package com.weather.widget;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One weather report of a city as LauncherHelper.parseWeatherJson fills it: current condition,
 * sun times, atmosphere and wind, plus the daily and hourly forecasts.
 */
public class WeatherData {
    /** Indexed by Calendar.DAY_OF_WEEK (1 = Sunday); slot 0 is unused. */
    public static final String[] WEEKDAYS = {"", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Built lazily by getCodeMap and then shared by every caller; it is only written inside that
     * synchronized method.
     */
    private static HashMap<String, String> sCodeMap;

    public String cityName;
    public String cityDetail;
    /**
     * Final lists, so a filler appends to them; WidgetWeatherActivity.loadData shows each daily
     * entry as one row, in list order.
     */
    public final ArrayList<DailyForecast> dailyForecasts = new ArrayList<>();
    public final ArrayList<HourlyForecast> hourlyForecasts = new ArrayList<>();
    private final Condition mCondition = new Condition();
    private final Astronomy mAstronomy = new Astronomy();
    private final Atmosphere mAtmosphere = new Atmosphere();
    private final Wind mWind = new Wind();

    public Condition getCondition() {
        return mCondition;
    }

    public Astronomy getAstronomy() {
        return mAstronomy;
    }

    public Atmosphere getAtmosphere() {
        return mAtmosphere;
    }

    public Wind getWind() {
        return mWind;
    }

    /**
     * Maps a server condition id (thunderstorm 2xx, drizzle 3xx, rain 5xx, snow 6xx, mist 7xx,
     * clear 800, clouds 80x) to the app's icon code; "48" is the "not available" code.
     */
    public static synchronized HashMap<String, String> getCodeMap() {
        // Filled on the first call only; later calls return the same map instance, so a change
        // made through it is seen by every caller.
        if (sCodeMap == null) {
            sCodeMap = new HashMap<>();
            // Each row is {first id, last id, icon code}, with both ends inclusive: {500, 504, 12}
            // maps 500 through 504 to "12", while {511, 511, 10} maps only 511. Ids inside no
            // range, such as 505, get no entry, so get returns null for them.
            int[][] ranges = {{200, 232, 4}, {300, 321, 9}, {500, 504, 12}, {511, 511, 10}, {520, 531, 11},
                    {600, 622, 16}, {701, 781, 20}, {800, 800, 32}, {801, 802, 30}, {803, 804, 26}};
            for (int[] r : ranges) {
                for (int id = r[0]; id <= r[1]; id++) {
                    sCodeMap.put(String.valueOf(id), String.valueOf(r[2]));
                }
            }
        }
        return sCodeMap;
    }

    /** The current condition. */
    public static class Condition {
        public int id;
        public String main;
        public String description;
        public String temperature;
        public String code;
    }

    /** Sunrise and sunset as "HH:mm". */
    public static class Astronomy {
        public String sunrise;
        public String sunset;
    }

    public static class Atmosphere {
        public String humidity;
        public String pressure;
        public String visibility;
    }

    public static class Wind {
        public String direction;
        public String speed;
    }
}
