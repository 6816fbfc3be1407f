/*
 * Points the clock's weather lookup at a local server through a system property, lets the clock
 * fetch and show the report, then checks that the minute tick broadcast rewrites the time. The
 * property is cleared and the server stopped in the finally block, so later tests see neither.
 */
package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.weather.server.LocalWeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiuDigtalClockTest {
    @Test
    public void showsWeatherFetchedFromServer() throws Exception {
        LocalWeatherServer server = new LocalWeatherServer();
        LocalWeatherServer.Report report = server.at("0", "0");
        // A temperature of 21.5 is expected to show as "22°", so the clock rounds to a whole
        // degree.
        report.temperature = 21.5;
        report.conditionId = 800;
        report.condition = "Clear";
        System.setProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY, server.baseUrl());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            LiuDigtalClock clock = new LiuDigtalClock(activity);
            activity.setContentView(clock);
            // The fetch finishes off the main thread; each pass sleeps 25 ms and drains the main
            // looper so its posted result can run, giving up after 200 passes, about five seconds.
            for (int i = 0; i < 200 && clock.tempText.getText().length() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("22°", clock.tempText.getText().toString());
            assertEquals("Clear", clock.conditionText.getText().toString());
            // A count of one means showing the clock fetched the report once, not repeatedly.
            assertEquals(1, server.requests);
            // each minute's tick moves the time on
            clock.timeText.setText("");
            activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(clock.timeText.getText().length() > 0);
        } finally {
            System.clearProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
