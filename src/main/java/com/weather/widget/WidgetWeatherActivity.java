/*
 * Drives the weather screen. onCreate reads the saved city from preferences, builds the server
 * query and starts a fetch that runs DelayedTask kind 4 on its own thread. The main-thread handler
 * accepts only message 105, stores the report it carries and fills the views. The refreshing flag
 * keeps one fetch going at a time, and a tap on refresh starts another with a short fade. Messages
 * still queued when the screen is destroyed are dropped.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.parallax.R;

import java.io.IOException;

import app.corner.ui.DispatchClickListener;
import app.task2.DelayedTask;

/**
 * Weather screen opened from the clock-weather widgets and the sidebar card: the saved city's
 * current conditions and daily forecast, fetched from the weather server (setting
 * "weather.base.url") on a worker thread (DelayedTask kind 4) and shown when message 105 arrives.
 */
public class WidgetWeatherActivity extends Activity implements View.OnClickListener {
    public static final int MSG_WEATHER_LOADED = 105;

    /** 0 until a report has been shown, 1 while one is shown or being refreshed. */
    public int state;
    public boolean refreshing;
    /**
     * The last report shown; it is kept so that a later empty answer leaves that report on screen
     * instead of the empty state.
     */
    public WeatherData pendingData;
    public CityInfo cityInfo;
    /** Query of the saved city for the weather server: "lat=..&lon=..". */
    public String cityKey;
    public View rootView;
    public Animation fadeAnimation;
    public TextView cityView;
    public TextView tempView;
    public TextView conditionView;
    public TextView emptyView;
    public LinearLayout dailyList;

    /**
     * Runs on the main looper so it can touch views; a message with any other what, or one that
     * arrives while the activity is finishing, is ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_WEATHER_LOADED || isFinishing()) {
                return;
            }
            refreshing = false;
            // A null obj is an answer with no report: the empty state appears only if nothing has
            // been shown before, otherwise the old report stays.
            if (msg.obj == null) {
                if (pendingData == null) {
                    showEmpty();
                }
                return;
            }
            pendingData = (WeatherData) msg.obj;
            state = 1;
            loadData(pendingData, WidgetWeatherActivity.this);
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The weather report of the city query, as the server sends it. */
    public static String loadWeatherJson(String cityKey) throws IOException {
        // The base comes from a JVM system property, with a default. A missing trailing slash is
        // added so that "weather?" joins as a path: base "x" becomes
        // "x/weather?lat=1&lon=2&units=metric".
        String base = System.getProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY, LiuDigtalClock.DEFAULT_WEATHER_BASE_URL);
        if (!base.endsWith("/")) {
            base += "/";
        }
        String json = LiuDigtalClock.fetch(base + "weather?" + cityKey + "&units=metric");
        // A null from fetch becomes an IOException, so callers see a single failure path.
        if (json == null) {
            throw new IOException("no weather report for " + cityKey);
        }
        return json;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        rootView = findViewById(R.id.weather_root);
        cityView = findViewById(R.id.weather_city);
        tempView = findViewById(R.id.weather_temp);
        conditionView = findViewById(R.id.weather_condition);
        emptyView = findViewById(R.id.weather_empty);
        dailyList = findViewById(R.id.weather_daily);
        findViewById(R.id.weather_refresh).setOnClickListener(this);
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeAnimation.setDuration(300);

        // Missing preferences give an empty name and coordinates "0", which makes the query
        // "lat=0&lon=0".
        SharedPreferences prefs = getSharedPreferences("weather_clock_pref", Context.MODE_PRIVATE);
        cityInfo = new CityInfo();
        cityInfo.name = prefs.getString("city_name", "");
        cityInfo.lat = prefs.getString("city_lat", "0");
        cityInfo.lon = prefs.getString("city_lon", "0");
        cityKey = "lat=" + cityInfo.lat + "&lon=" + cityInfo.lon;
        // Until a report arrives the screen says there is none yet (a failed fetch sends nothing)
        new DispatchClickListener(this, 2).onClick(rootView);
        refresh();
    }

    /** Fetches the report again unless a fetch is already running. */
    public final void refresh() {
        // A second call while a fetch is in flight returns at once, so repeated taps start only
        // one thread.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // The task is built on the calling thread and only run on the worker thread.
        final DelayedTask fetch = new DelayedTask(this, 4);
        new Thread(() -> {
            fetch.run();
            // A failed fetch sends no message; the fetch is over all the same
            refreshing = false;
        }, "weather_activity").start();
    }

    @Override
    public void onClick(View v) {
        refresh();
        // The fade from 0.3 to full opacity over 300 ms plays on every tap, even when refresh
        // returned early.
        rootView.startAnimation(fadeAnimation);
    }

    /**
     * Clears the shown values and reveals the empty view; cityView keeps its text.
     */
    public final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        dailyList.removeAllViews();
        tempView.setText("");
        conditionView.setText("");
    }

    /** Shows a report: city, temperature, condition and one row a day. */
    public final void loadData(WeatherData data, Context context) {
        // The daily rows are rebuilt from scratch on each call, so a shorter forecast leaves no
        // stale rows behind.
        emptyView.setVisibility(View.GONE);
        cityView.setText(data.cityName);
        tempView.setText(data.getCondition().temperature + "°");
        conditionView.setText(data.getCondition().description);
        dailyList.removeAllViews();
        for (DailyForecast day : data.dailyForecasts) {
            TextView row = new TextView(context);
            row.setText(day.weekday + "  " + day.low + "° / " + day.high + "°");
            dailyList.addView(row);
        }
        // Clearing the flag here as well lets a new refresh start as soon as a report is on
        // screen.
        refreshing = false;
    }

    @Override
    public void onDestroy() {
        // Removing every callback and message keeps a late message 105 from reaching the views of
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
