/*
 * Checks each card of the launcher's sidebar and the screens behind some of them. Most tests call
 * openSidebar, which adds two apps, starts the launcher and swipes the side menu open the way a
 * finger would. It then reads the sidebar view from the menu fragment. swipe and tap send touch
 * events through the window's decor view and idle the main looper. waitFor polls while background
 * loaders post their results. Before each test a local weather server is started and its address
 * is put into a system property that the weather clock reads. After each test the property is
 * cleared and the server stopped, so no test reaches another's server.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.os.Environment;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.slidingmenu.SampleListFragment;
import com.weather.server.LocalWeatherServer;
import com.weather.widget.LiuDigtalClock;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.CleanupToolView;
import com.welrovan.sidebar.view.EyeProtectionOverlay;
import com.welrovan.sidebar.view.OSCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The sidebar's cards, opened the way a user opens them: sliding the launcher's side menu open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SidebarToolsTest {
    private Launcher launcher;
    private LocalWeatherServer server;

    /** The sidebar's weather clock fetches its report from a local server. */
    @Before
    public void startWeatherServer() throws Exception {
        server = new LocalWeatherServer();
        // The report is served for coordinates 0, 0; the clock's conditions below (21.5 degrees,
        // Clear) come from these values.
        LocalWeatherServer.Report report = server.at("0", "0");
        report.temperature = 21.5;
        report.conditionId = 800;
        report.condition = "Clear";
        System.setProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopWeatherServer() {
        System.clearProperty(LiuDigtalClock.WEATHER_BASE_URL_PROPERTY);
        server.stop();
    }

    /** Starts the launcher as HOME and opens its side menu with a swipe right; the cards are built 300 ms later. */
    private SidebarContainerView openSidebar() throws Exception {
        // The two added apps plus the launcher give the three installed apps the storage screen
        // counts.
        TestApps.addApp("Music");
        TestApps.addApp("Notes");
        launcher = TestApps.startLauncher();
        // A swipe from 10% to 90% of the width opens the side menu.
        swipe(0.1f, 0.9f);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The launcher field is set here and read by swipe, tap and the tests, so openSidebar must
        // run before them.
        return ((SampleListFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.sidebar_menu_frame)).sidebarView;
    }

    /** A finger across the launcher's window at mid height, between two parts of its width. */
    private void swipe(float from, float to) {
        View decor = launcher.getWindow().getDecorView();
        // from and to are fractions of the window's width; with from 0.1 and to 0.9 on a 411 dp
        // wide screen the finger crosses most of it.
        float y = decor.getHeight() / 2f, fromX = from * decor.getWidth(), toX = to * decor.getWidth();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Four moves 10 ms apart split the swipe into equal steps, so the menu sees a drag rather
        // than one jump.
        for (int i = 1; i <= 4; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
        }
        // Lifting at 50 ms ends the gesture, and the 300 ms idle lets the menu's slide animation
        // run to its end.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // A frame drawn after the slide's time lets the content settle where it slid to
        decor.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** A tap on a view where it lies in the launcher's window. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap lands on the view's centre, converted to window coordinates, so it reaches
        // whatever the window dispatches there, as a real touch would.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View decor = launcher.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Lets background work finish and post its result to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds; it returns early once the condition holds
        // and does not fail on time-out, leaving that to the caller's assertions.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void memoryCleanKillsBackgroundAppsAndShowsFreedMemory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB available give 3 GiB used, which is 75%.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(memory);
        // A cached app whose pid is this JVM, so /proc holds its resident memory
        ActivityManager.RunningAppProcessInfo music = new ActivityManager.RunningAppProcessInfo("com.example.music", (int) ProcessHandle.current().pid(), new String[]{"com.example.music"});
        // Cached importance makes the app count as a background app for the clean-up to kill.
        music.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(music));

        CleanupToolView card = openSidebar().memoryHolder.cleanupView;
        // The freed memory text is set last, once the clean-up has finished in the background.
        waitFor(() -> card.lastMemText.getText().length() > 0);

        // Robolectric records the package passed to killBackgroundProcesses, which shows the
        // cached app was the one killed.
        assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
        assertEquals("75% used", card.usedMemText.getText().toString());
        assertEquals(75, card.memoryProgress.getProgress());
        assertTrue(card.lastMemText.getText().toString().startsWith("Freed "));
        // The freed amount is measured from the process's resident memory, so it must not come out
        // as zero.
        assertNotEquals("Freed " + Formatter.formatShortFileSize(app, 0), card.lastMemText.getText().toString());
    }

    @Test
    public void storageCardOpensTheStorageScreenWithUsedAndFree() throws Exception {
        // 4,000,000 blocks of 4 KiB, a quarter of them free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 1000000, 1000000);
        // 1,000,000 free blocks of 4096 bytes are 4,096,000,000 bytes, shown as 3.8 GB.
        StorageManageHolder card = openSidebar().storageHolder;
        assertEquals("3.8GB free", card.storageManageView.availedStorageText.getText().toString());
        // The tips icon stands apart from the text, not on it
        assertTrue(card.storageManageView.tipsIcon.getLeft() > card.storageManageView.availedStorageText.getRight());

        // Tapping the card starts the storage screen; Robolectric records the start, so the screen
        // is built from the recorded intent.
        tap(card.rootView);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(StorageManageActivity.class.getName(), started.getComponent().getClassName());
        StorageManageActivity screen = Robolectric.buildActivity(StorageManageActivity.class, started).setup().get();
        waitFor(() -> screen.availableSpaceView.getText().length() > 0);
        assertEquals("3.8", screen.availableSpaceView.getText().toString());
        // The two added apps and the launcher itself
        assertEquals("3 apps installed", screen.installedAppView.getText().toString());
        // A quarter of the space is free, so the used three quarters of 360 degrees sweep 270.
        assertEquals(270, screen.circleDrawable.sweepAngle);
    }

    @Test
    public void batteryCardShowsTheBroadcastLevel() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The card reads the sticky battery broadcast, which must be sent before the sidebar
        // opens.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        BatteryManageView battery = openSidebar().batteryHolder.batteryManageView;
        assertEquals("Battery 45%", battery.availedPowerText.getText().toString());
        // Dark text on the light sidebar
        assertEquals(app.getColor(R.color.sidebar_card_text_color), battery.availedPowerText.getCurrentTextColor());
        // A ClipDrawable's level runs up to 10000, so 45% gives 4500.
        assertEquals(4500, ((ClipDrawable) battery.batteryImage.getDrawable()).getLevel());

        // The next opening reads the level again
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 160).putExtra("scale", 200));
        // Closing and reopening the menu is what makes the card read the battery again.
        swipe(0.9f, 0.1f);
        assertFalse(launcher.getSlidingMenu().isMenuShowing());
        swipe(0.1f, 0.9f);
        assertEquals("Battery 80%", battery.availedPowerText.getText().toString());
        // 80% of 10000 gives 8000.
        assertEquals(8000, ((ClipDrawable) battery.batteryImage.getDrawable()).getLevel());
    }

    @Test
    public void calendarShowsTodayAndWeatherCardShowsTheServedReport() throws Exception {
        SidebarContainerView sidebar = openSidebar();
        LiuDigtalClock weather = sidebar.rootView.findViewById(R.id.sidebar_weather);
        waitFor(() -> weather.tempText.getText().length() > 0);
        // 21.5 degrees is shown rounded to 22.
        assertEquals("22°", weather.tempText.getText().toString());
        assertEquals("Clear", weather.conditionText.getText().toString());
        // Exactly one request shows the report was fetched once, not again for each refresh.
        assertEquals(1, server.requests);
        // The header row (calendar and weather clock side by side) fits the sidebar's column
        View header = (View) weather.getParent();
        assertTrue(header.getWidth() > 0);
        // The header must end before the sidebar's right padding, so it fits inside the column.
        assertTrue(header.getRight() <= sidebar.rootView.getWidth() - sidebar.rootView.getPaddingRight());

        OSCalendarView calendar = sidebar.rootView.findViewById(R.id.sidebar_calender);
        // The window manager reports the shown window (Robolectric keeps windows reported GONE)
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        Calendar today = Calendar.getInstance();
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), calendar.dayText.getText().toString());
        // The weekday's full English name, upper-cased, is what the card shows.
        assertEquals(today.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH).toUpperCase(Locale.ROOT), calendar.weekText.getText().toString());
    }

    @Test
    public void eyeProtectionAsksForOverlayPermissionThenShowsTheFilter() {
        EyeProtectionActivity activity = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Without the overlay permission the switch falls back and a dialog asks for it
        activity.eyeProtectionSwitch.setChecked(true);
        // Without the overlay permission the switch is turned back off, and nothing is stored.
        assertFalse(activity.eyeProtectionSwitch.isChecked());
        assertFalse(prefs.getBoolean("pref_eye_protection", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Once the permission is granted, the same switch turns the filter on.
        ShadowSettings.setCanDrawOverlays(true);
        activity.eyeProtectionSwitch.setChecked(true);
        assertTrue(prefs.getBoolean("pref_eye_protection", false));
        EyeProtectionOverlay overlay = activity.overlayFilter;
        // The overlay view was added to the window manager, so the filter is shown.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(overlay.windowManager)).getViews().contains(overlay.overlayView));
        // The strength bar tints the shown filter
        activity.seekBar.setProgress(100);
        // Progress 100 must give the colour colorForLevel returns for 100, so the bar and the
        // overlay share one mapping.
        assertEquals(EyeProtectionOverlay.colorForLevel(100), ((ColorDrawable) overlay.overlayView.getBackground()).getColor());

        activity.eyeProtectionSwitch.setChecked(false);
        assertFalse(prefs.getBoolean("pref_eye_protection", true));
        // Turning the switch off removes the overlay view from the window manager as well as
        // storing false.
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(overlay.windowManager)).getViews().contains(overlay.overlayView));
    }

    @Test
    public void openingEyeProtectionKeepsTheStoredStrength() {
        // Clearing the static instance makes the store be created again for this test's
        // application instead of keeping one from an earlier test.
        app.task2.PreferenceStore.instance = null; // the store of this test's app
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Opening the screen and moving only its brightness bar leaves the strength as stored (64 of 255)
        ActivityController<EyeProtectionActivity> first = Robolectric.buildActivity(EyeProtectionActivity.class).setup();
        first.get().brightnessSeekBar.setProgress(50);
        // The first screen is taken through pause, stop and destroy, so whatever it saves when it
        // closes has been saved before the second screen opens.
        first.pause().stop().destroy();
        EyeProtectionActivity again = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        assertEquals(64, prefs.getInt("pref_eye_protection_color", 64));
        // The stored 64 of 255 is about 25.1%, which the strength bar shows as 25.
        assertEquals(25, again.seekBar.getProgress());
    }

    @Test
    public void cardSwitchedOffInSidebarSettingsLeavesTheOpenSidebar() throws Exception {
        SidebarContainerView sidebar = openSidebar();
        View memoryCard = sidebar.memoryHolder.itemView;
        // Before the change the memory card sits in the card container.
        assertSame(sidebar.cardContainer, memoryCard.getParent());

        SiderBarConfigActivity config = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        RecyclerView list = config.findViewById(R.id.siderbar_recyclerview);
        list.measure(0, 0);
        // The list is measured and laid out so its rows exist; row 1 is the switch whose clearing
        // removes the memory card.
        list.layout(0, 0, 1080, 1920);
        ((CompoundButton) list.getChildAt(1)).setChecked(false);
        // Back tells the sidebar to rebuild its cards
        config.onBackPressed();
        ShadowLooper.idleMainLooper();
        // After the rebuild the memory card has been detached, while the battery card stays in the
        // container.
        assertNull(memoryCard.getParent());
        assertSame(sidebar.cardContainer, sidebar.batteryHolder.itemView.getParent());
    }
}
