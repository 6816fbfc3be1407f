package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * Weather clock: time and date plus the current weather of the chosen city. The weather JSON is
 * fetched from the weather server, kept in the clock's prefs with its time stamp and shown again
 * on the next start; it is refreshed when older than four hours. Subclasses only supply their
 * layout and display options.
 */
public class LiuDigtalClock extends FrameLayout implements View.OnClickListener {
    /** System property holding the weather server's base URL (the app's own host by default). */
    public static final String WEATHER_BASE_URL_PROPERTY = "weather.base.url";
    public static final String DEFAULT_WEATHER_BASE_URL = "https://weather.example/";
    public static final long UPDATE_INTERVAL = 4 * 3600000L;

    public TextView timeText;
    public TextView dateText;
    public TextView tempText;
    public TextView conditionText;
    public TextView cityText;
    /** With auto colour mode the texts turn dark or light to stand out on the wallpaper. */
    private boolean weatherColorModeIsAuto = true;
    /** With the live icon the condition shows on the digital_clock_weather icon instead of as a word. */
    private boolean userLiveWeatherIcon;

    public LiuDigtalClock(Context context) {
        this(context, null);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutResourcesID(), this, true);
        timeText = findViewById(R.id.weather_clock_time);
        dateText = findViewById(R.id.weather_clock_date);
        tempText = findViewById(R.id.weather_temp);
        conditionText = findViewById(R.id.weather_condition);
        cityText = findViewById(R.id.weather_city);
        setOnClickListener(this);
        updateTime();
        showWeather(getPrefs(this).getString("weather_json", null));
    }

    /** The layout this clock inflates; subclasses return their own. */
    public int getLayoutResourcesID() {
        return R.layout.weather_clock_view;
    }

    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(getContext());
    }

    public boolean isSupportChangeTextColor() {
        return false;
    }

    public boolean supportChangeTypeface() {
        return true;
    }

    public void setWeatherColorModeIsAuto(boolean auto) {
        weatherColorModeIsAuto = auto;
        applyWallpaperTextColor();
    }

    public boolean getUserLiveWeatherIcon() {
        return userLiveWeatherIcon;
    }

    public void setUserLiveWeatherIcon(boolean live) {
        userLiveWeatherIcon = live;
        showWeather(getPrefs(this).getString("weather_json", null));
    }

    /** In auto colour mode, black texts on a wallpaper that supports dark text, white ones otherwise. */
    void applyWallpaperTextColor() {
        if (!weatherColorModeIsAuto) {
            return;
        }
        WallpaperColors colors = WallpaperManager.getInstance(getContext()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        if (colors == null) {
            return;
        }
        int color = (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0 ? 0xFF000000 : 0xFFFFFFFF;
        for (TextView t : new TextView[]{timeText, dateText, tempText, conditionText, cityText}) {
            if (t != null) {
                t.setTextColor(color);
            }
        }
    }

    /** Children declared inside the clock in a layout (the live icon, the temperature) are shown once they exist. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showWeather(getPrefs(this).getString("weather_json", null));
    }

    public static SharedPreferences getPrefs(LiuDigtalClock clock) {
        return clock.getContext().getSharedPreferences("weather_clock_pref", Context.MODE_PRIVATE);
    }

    /** Opens the system clock app's alarm list. */
    public static Intent getClockIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void handleClick(LiuDigtalClock clock, View v) {
        try {
            clock.getContext().startActivity(getClockIntent(clock.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(this, v);
    }

    /** The request URL for the saved city (prefs city_lat/city_lon). */
    public static String buildWeatherUrl(SharedPreferences prefs) {
        String base = System.getProperty(WEATHER_BASE_URL_PROPERTY, DEFAULT_WEATHER_BASE_URL);
        if (!base.endsWith("/")) {
            base += "/";
        }
        return base + "weather?lat=" + prefs.getString("city_lat", "0") + "&lon=" + prefs.getString("city_lon", "0")
                + "&units=metric";
    }

    /**
     * Fetches the weather on a worker thread; the result is stored with its time stamp and shown
     * on the clock's thread. A failed fetch keeps the last report.
     */
    public static void automaticUpdateWeather(Context context, final LiuDigtalClock clock) {
        final SharedPreferences prefs = getPrefs(clock);
        final String url = buildWeatherUrl(prefs);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = fetch(url);
                if (json == null) {
                    return;
                }
                prefs.edit().putString("weather_json", json).putLong("time_stamp", System.currentTimeMillis()).commit();
                clock.post(new Runnable() {
                    @Override
                    public void run() {
                        clock.showWeather(json);
                    }
                });
            }
        }, "weather_update").start();
    }

    static String fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void updateTime() {
        Calendar now = Calendar.getInstance();
        if (timeText != null) {
            timeText.setText(DateFormat.format(is24HourFormat() ? "HH:mm" : "h:mm", now));
        }
        if (dateText != null) {
            dateText.setText(DateFormat.format("EEE, MMM d", now));
        }
    }

    /** Shows the current temperature and condition of a weather report ("current" object). */
    public void showWeather(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject current = root.getJSONObject("current");
            if (tempText != null) {
                tempText.setText(Math.round(current.getDouble("temp")) + "°");
            }
            TextView temperature = findViewById(R.id.digital_clock_temperature);
            if (temperature != null) {
                temperature.setText(Math.round(current.getDouble("temp")) + "°");
            }
            JSONArray weather = current.optJSONArray("weather");
            ImageView icon = findViewById(R.id.digital_clock_weather);
            if (userLiveWeatherIcon && icon != null && weather != null && weather.length() > 0) {
                // The icon's level is the report's condition code.
                icon.setImageLevel(weather.getJSONObject(0).optInt("id"));
                if (conditionText != null) {
                    conditionText.setVisibility(GONE);
                }
            }
            if (conditionText != null && weather != null && weather.length() > 0) {
                conditionText.setText(weather.getJSONObject(0).optString("main"));
            }
            if (cityText != null) {
                cityText.setText(getPrefs(this).getString("city_name", root.optString("timezone")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Moves the time on each minute while the clock is attached. */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ContextCompat.registerReceiver(getContext(), timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        updateTime();
        applyWallpaperTextColor();
        long last = getPrefs(this).getLong("time_stamp", 0L);
        if (System.currentTimeMillis() - last > UPDATE_INTERVAL) {
            automaticUpdateWeather(getContext(), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(timeTickReceiver);
    }
}
