/*
 * Feeds the shadow usage-stats manager made-up foreground sessions and unlock broadcasts. It then
 * checks the stats activity's unlock count and ring slices, waits for the ring animation, draws
 * it, and goes into the detail screen to compare today's and yesterday's rows. The second test
 * checks that 24 equally used apps still close the ring at 360 degrees.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.TestApps;
import com.welrovan.parallax.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** Usage events of two apps become the ring chart of today and the per-day list of app times. */
@RunWith(RobolectricTestRunner.class)
public class AppStatsApplicationActivityTest {
    /**
     * One day in milliseconds; subtracting now % DAY snaps a time to UTC midnight.
     */
    private static final long DAY = 86400000L;
    /**
     * Shadow of the application's UsageStatsManager, so the events and stats added here are what
     * that service returns in these tests.
     */
    private final ShadowUsageStatsManager usage = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class));

    /** The app in the foreground from one time to another, as the system records it. */
    private void use(String pkg, long from, long to) {
        // Each session adds a foreground event, a background event and a matching UsageStats entry
        // whose foreground total is to - from, so the events and the aggregated stats agree.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".MainActivity")
                .setTimeStamp(from).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".MainActivity")
                .setTimeStamp(to).setEventType(UsageEvents.Event.MOVE_TO_BACKGROUND).build());
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(from).setLastTimeStamp(to).setTotalTimeInForeground(to - from).build());
    }

    @Test
    public void appTimesFillTheRingChartAndTheDailyList() throws Exception {
        TestApps.addApp("Camera");
        TestApps.addApp("Maps");
        // Today (the repository's days start at UTC midnight): Maps twice as long as Camera
        long now = System.currentTimeMillis();
        long today = now - now % DAY;
        // For example, ten hours after midnight a quarter is 2.5 h. Camera gets 2.5 h and Maps 5
        // h, ending at or just before now, 7.5 h in all. Maps then takes 240 of 360 degrees and
        // Camera 120.
        long quarter = (now - today) / 4;
        use("com.example.camera", today, today + quarter);
        use("com.example.maps", today + 2 * quarter, today + 4 * quarter);
        // Yesterday: Camera for 15 minutes
        use("com.example.camera", today - DAY + 3600000L, today - DAY + 3600000L + 15 * 60000L);

        // Two unlocks today
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Idling delivers both broadcasts before the activity is built and reads the count.
        ShadowLooper.idleMainLooper();

        AppStatsApplicationActivity stats = Robolectric.buildActivity(AppStatsApplicationActivity.class).setup().get();
        assertEquals("2", stats.unlockTimeView.getText().toString());
        // The longer-used app is expected first.
        assertEquals(Arrays.asList("com.example.maps", "com.example.camera"), stats.annularView.packageNames);
        assertEquals(240f, stats.annularView.sliceValues[0], 0.01f);
        assertEquals(120f, stats.annularView.sliceValues[1], 0.01f);
        // The ring's sweep grows the arcs to their full angles within about a second
        for (int i = 0; i < 100 && stats.annularView.scaleFactor < stats.annularView.angleScale; i++) {
            // Waits at most 100 x 25 ms = 2.5 s of real time for the sweep to reach its full
            // scale.
            Thread.sleep(25);
        }
        assertEquals(stats.annularView.angleScale, stats.annularView.scaleFactor);
        // Laying out and drawing into a bitmap runs the drawing code with the final angles.
        stats.annularView.layout(0, 0, 1080, 1080);
        stats.annularView.draw(new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)));

        stats.annularView.performClick();
        // Clicking the ring starts the detail screen, which is built here from the intent it sent.
        AppsDetailActivity detail = Robolectric.buildActivity(AppsDetailActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        assertEquals("Maps", row(detail, 0, R.id.app_name));
        assertEquals("Camera", row(detail, 1, R.id.app_name));
        // The left arrow moves to the previous day, labelled dateLabels.get(1), where only
        // yesterday's Camera session exists.
        detail.findViewById(R.id.arrow_left).performClick();
        assertEquals(detail.dateLabels.get(1), detail.titleDate.getText().toString());
        assertEquals("Camera", row(detail, 0, R.id.app_name));
        // 15 * 60000 ms is 15 minutes, shown with a leading space.
        assertEquals(" 15 min", row(detail, 0, R.id.use_time));
        assertEquals(1, detail.statsList.getAdapter().getItemCount());
    }

    @Test
    public void manyAppsUsedAlikeFillTheRingAsOneOtherSlice() throws Exception {
        // Today 24 apps run for equal times, so each has 15 degrees, under a named slice's 17
        long now = System.currentTimeMillis();
        long today = now - now % DAY;
        // 25 slots split the time since midnight and the 24 sessions fill the first 24. Each app
        // therefore gets the same share, 360 / 24 = 15 degrees.
        long slot = (now - today) / 25;
        for (int i = 0; i < 24; i++) {
            use("com.example.app" + i, today + i * slot, today + (i + 1) * slot);
        }

        AppStatsApplicationActivity stats = Robolectric.buildActivity(AppStatsApplicationActivity.class).setup().get();
        assertEquals(24, stats.annularView.packageNames.size());
        stats.annularView.layout(0, 0, 1080, 1080);
        stats.annularView.draw(new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)));
        // Even with 24 slices of 15 degrees each, the drawn ring must total 360.
        assertEquals(360f, stats.annularView.sweepAngle, 0.01f);
    }

    private static String row(AppsDetailActivity detail, int position, int id) {
        RecyclerView list = detail.statsList;
        // Exactly 1080 wide with an unspecified height, then a 1080x1920 layout, so the rows are
        // bound before their text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
