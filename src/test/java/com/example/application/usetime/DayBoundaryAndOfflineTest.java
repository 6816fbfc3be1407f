/*
 * Checks two things. First, how much use time is shown for an app whose first session began before
 * the previous day and ended inside it. Second, what two screens keep when the local server they
 * call has been stopped. Usage events are put straight into the usage stats shadow. Each offline
 * test builds a server, stops it so its base URL refuses connections, and points the code at it
 * through system properties. Those properties are cleared in finally blocks so later tests get the
 * defaults back. Polling loops sleep and then idle the main looper so that work from background
 * threads reaches the UI before the assertions.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.feedback.FeedbackServer;
import com.example.feedback_client.MainActivity;
import com.gallerio.launcher.TestApps;
import com.weather.server.LocalWeatherServer;
import com.weather.widget.LiuDigtalClock;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** Usage time around a day boundary, and what feedback and the weather clock keep when their server is down. */
@RunWith(RobolectricTestRunner.class)
public class DayBoundaryAndOfflineTest {
    /**
     * Milliseconds in 24 hours, used to align timestamps to the start of a UTC day.
     */
    private static final long DAY = 86400000L;
    private static final long MIN = 60000L;

    /**
     * Builds one event whose class is the package name plus ".MainActivity" and adds it to the
     * shadow, so each call site picks only the package, the time and the event type.
     */
    private static void event(ShadowUsageStatsManager usage, String pkg, long at, int type) {
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".MainActivity")
                .setTimeStamp(at).setEventType(type).build());
    }

    @Test
    public void sessionOpenAcrossMidnightDoesNotSpoilTheNextDaysTime() {
        TestApps.addApp("Camera");
        ShadowUsageStatsManager usage = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class));
        long now = System.currentTimeMillis();
        // now % DAY is the time already gone today in UTC, so subtracting it gives today's start,
        // and one more DAY gives yesterday's start. For example, if now is 129600000, then now %
        // DAY is 43200000, today starts at 86400000 and yesterday is 0.
        long yesterday = now - now % DAY - DAY;
        String pkg = "com.example.camera";
        // Opened ten minutes before yesterday began, closed five minutes into it, then 15 minutes at 1:00
        event(usage, pkg, yesterday - 10 * MIN, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The first session runs from ten minutes before yesterday's start to five minutes after
        // it. The expected " 15 min" counts none of those five minutes, only the later
        // 60-to-75-minute session.
        event(usage, pkg, yesterday + 5 * MIN, UsageEvents.Event.MOVE_TO_BACKGROUND);
        event(usage, pkg, yesterday + 60 * MIN, UsageEvents.Event.MOVE_TO_FOREGROUND);
        event(usage, pkg, yesterday + 75 * MIN, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // This aggregate reports 20 minutes in the foreground. The assertion expects 15, so the
        // shown figure is not this total used as is.
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(yesterday).setLastTimeStamp(yesterday + 75 * MIN).setTotalTimeInForeground(20 * MIN).build());

        AppsDetailActivity detail = Robolectric.buildActivity(AppsDetailActivity.class).setup().get();
        // The events lie in the day before today, so the list is read only after the left arrow
        // has been clicked.
        detail.findViewById(R.id.arrow_left).performClick();
        RecyclerView list = detail.statsList;
        // The list is not attached to a window, so it is measured and laid out by hand. Without
        // that pass, findViewHolderForAdapterPosition returns null. A height spec of 0 is
        // UNSPECIFIED.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        // The leading space is part of the expected text.
        assertEquals(" 15 min", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.use_time)).getText().toString());
    }

    @Test
    public void feedbackKeepsTheTextWhenTheCollectorIsDown() throws Exception {
        // The server is started and then stopped at once, so its base URL names a port with
        // nothing listening.
        FeedbackServer server = new FeedbackServer().start();
        server.stop();
        System.setProperty("feedback.collector_url", server.baseUrl());
        System.setProperty("feedback.host_url", server.baseUrl());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.suggestionRadio.setChecked(true);
            activity.messageInput.setText("Add a dark theme");
            activity.submitButton.performClick();
            // Waits at most 200 × 25 ms = 5 s for the first toast and stops early once one
            // appears.
            for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(activity.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
            // After the failure the typed text is still in the input, not cleared.
            assertEquals("Add a dark theme", activity.messageInput.getText().toString());
            // The draft comes back when the screen opens again
            MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A fresh activity instance shares only the app's storage with the first one, so the
            // draft must have been saved outside the activity.
            assertEquals("Add a dark theme", reopened.messageInput.getText().toString());
        } finally {
            // Cleared in finally so that a failed assertion does not leave the dead URL set for
            // later tests.
            System.clearProperty("feedback.collector_url");
            System.clearProperty("feedback.host_url");
        }
    }

    @Test
    public void weatherClockKeepsItsLastReportWhenTheServerFails() throws Exception {
        // Built but never started before stop(), which leaves a base URL that no one serves.
        LocalWeatherServer server = new LocalWeatherServer();
        server.stop();
        System.setProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY, server.baseUrl());
        try {
            // A plain Activity only hosts the clock view.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // A report five hours old is due for a refresh
            long stamp = System.currentTimeMillis() - 5 * 3600000L;
            // Mode 0 is MODE_PRIVATE. The test seeds the file and keys the clock reads and writes.
            SharedPreferences prefs = activity.getSharedPreferences("weather_clock_pref", 0);
            // The stored temperature is 9.6 and the expected text is "10°", so the shown value is
            // rounded to the nearest degree, not cut down to 9.
            prefs.edit().putString("weather_json", "{\"current\":{\"temp\":9.6,\"weather\":[{\"main\":\"Rain\"}]}}")
                    .putLong("time_stamp", stamp).commit();
            LiuDigtalClock clock = new LiuDigtalClock(activity);
            activity.setContentView(clock);
            // A fixed 1 s wait (40 × 25 ms) with no early exit, because the expected state is the
            // same as the starting one and cannot signal that the refresh attempt is over.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("10°", clock.tempText.getText().toString());
            assertEquals("Rain", clock.conditionText.getText().toString());
            // The stamp is unchanged, so the failed refresh did not mark the old report as fresh.
            assertEquals(stamp, prefs.getLong("time_stamp", 0));
        } finally {
            System.clearProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY);
        }
    }
}
