/*
 * Walks from the launcher's clock-weather widget to the weather screen and checks two states. The
 * city is stored in the "weather_clock_pref" preferences before the widget is built, and clicking
 * the widget's clock-weather view starts the screen. A server stopped before use leaves a base URL
 * that cannot be reached, so the first load must leave the empty view visible. A second server
 * then serves reports per location, and refreshing must show the Paris report rather than the one
 * at 0,0. waitFor is the shared wait on the screen's refreshing flag.
 */
package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.weather.server.LocalWeatherServer;
import com.welrovan.parallax.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The clock-weather widget's icon opens the weather screen of the saved city, served per location. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {

    /**
     * The base URL is a process-wide system property, so clearing it after each test keeps this
     * test's server address from leaking into other tests.
     */
    @After
    public void clearServer() {
        System.clearProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY);
    }

    @Test
    public void showsNoReportWhileTheServerIsDownThenTheCitysRainyReport() throws Exception {
        LocalWeatherServer server = new LocalWeatherServer();
        // Stopping the server before any use keeps its URL well formed but with nothing listening
        // behind it.
        server.stop();
        System.setProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY, server.baseUrl());
        Launcher launcher = TestApps.startLauncher();
        launcher.getSharedPreferences("weather_clock_pref", 0).edit().putString("city_name", "Paris")
                .putString("city_lat", "48.85").putString("city_lon", "2.35").commit();
        ComposeClockWeatherWidgetView widget = new ComposeClockWeatherWidgetView(launcher, null);
        widget.updateType("compose_clock_1");
        widget.findViewById(R.id.digital_clock_weather).performClick();
        // The click only starts an activity on the launcher. The shadow records the intent, and
        // the screen is built from that intent directly.
        Intent open = shadowOf(launcher).getNextStartedActivity();
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, open).setup().visible().get();
        waitFor(screen);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());

        // The server comes up with a clear report elsewhere and rain in Paris; refresh shows Paris
        LocalWeatherServer up = new LocalWeatherServer();
        LocalWeatherServer.Report elsewhere = up.at("0", "0");
        elsewhere.temperature = 25;
        elsewhere.conditionId = 800;
        elsewhere.condition = "Clear";
        // This report is keyed by the same strings saved as city_lat and city_lon. The later
        // assertions require the screen's request to reach it rather than the 0,0 report.
        LocalWeatherServer.Report paris = up.at("48.85", "2.35");
        paris.temperature = 9.6;
        paris.conditionId = 501;
        paris.condition = "Rain";
        // Each day is a pair of numbers. The second pair, 5.5 and 10, shows up below as "5.5° /
        // 10.0°" in the second row.
        paris.days.add(new double[]{6, 11});
        paris.days.add(new double[]{5.5, 10});
        System.setProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY, up.baseUrl());
        try {
            screen.findViewById(R.id.weather_refresh).performClick();
            waitFor(screen);
            assertEquals(View.GONE, screen.emptyView.getVisibility());
            assertEquals("Paris", screen.cityView.getText().toString());
            assertEquals("9.6°", screen.tempView.getText().toString());
            assertEquals("Rain", screen.conditionView.getText().toString());
            assertEquals("10d", screen.pendingData.dailyForecasts.get(0).icon);
            assertEquals(2, screen.dailyList.getChildCount());
            TextView tomorrow = (TextView) screen.dailyList.getChildAt(1);
            // The regex drops the row's first word and the whitespace after it, whatever label
            // that is. For example, "X 5.5° / 10.0°" becomes "5.5° / 10.0°".
            assertEquals("5.5° / 10.0°", tomorrow.getText().toString().replaceFirst("^\\S+\\s+", ""));
            // A positive height shows the row was laid out, which depends on the screen having
            // been made visible when it was built.
            assertEquals(true, tomorrow.getHeight() > 0);
        } finally {
            up.stop();
        }
    }

    private static void waitFor(WidgetWeatherActivity screen) throws InterruptedException {
        // Loops up to 200 times at 25 ms, about 5 seconds, while the screen reports a refresh in
        // progress, idling the main looper each round so that results posted there are applied.
        // The final idle runs anything posted as the flag was cleared.
        for (int i = 0; i < 200 && screen.refreshing; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
