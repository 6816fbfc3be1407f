/*
 * Drives the parallax wallpaper flow end to end against a local StoreServer. The server is seeded
 * with two guide wallpapers, and its base URL is published under NetUtils.BASE_URL_PROPERTY. The
 * guide page's fetch writes a config file under the launcher's external data dir, and the
 * launcher's widget then counts the wallpapers and its click starts the gallery. The gallery is
 * laid out and its second cell tapped with real touch events; the checks then read back the loaded
 * effects, the stored name and the wallpaper type. The property and the server are undone in
 * finally.
 */
package com.gallerio.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LauncherHelper;
import app.wallpaper3.AppUtils;

import com.example.store.StoreServer;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.widget.custom.ParallaxWallpaperDisplayWidgetView;
import com.gallerio.launcher.welcomeguide.WallpaperSelectFragment;
import com.welrovan.parallax.R;

import java.io.File;

import net.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home screen's parallax widget lists the store's parallax wallpapers and opens the gallery: it lists the guide's wallpapers and a tap fetches, unpacks and sets one. */
@RunWith(RobolectricTestRunner.class)
public class ParallaxWallpaperGalleryTest {

    @Test
    public void widgetOpensGalleryAndATapSetsTheWallpaper() throws Exception {
        // The order of guideWallpapers matters: Dunes, added second, is the title expected in the
        // cell at adapter position 1.
        StoreServer server = new StoreServer().start();
        server.guideWallpapers.add("Lagoon");
        server.guideWallpapers.add("Dunes");
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Running AsyncTask bodies inline on the calling thread lets background work behind
            // Robolectric's paused AsyncTask shadow finish before the next line returns.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // The guide's wallpaper page fetches config.txt and keeps it for the gallery
            WallpaperSelectFragment.addMoreWallpaperItems(app);
            File cfg = new File(LauncherHelper.getExternalDataDir(app), "guide_wallpaper_cfg");
            // Polls up to 50 times at 100 ms, about five seconds, while the file has no content. A
            // file that does not exist yet also has length 0, so the loop waits for it to appear
            // too. The loop never fails on its own; the widget's count below does.
            for (int i = 0; i < 50 && cfg.length() == 0; i++) Thread.sleep(100);

            Launcher launcher = TestApps.startLauncher();
            // Inflated with a null parent, the widget is not attached to the launcher's window.
            // Idling the main looper runs what the inflation posted before the count is read.
            android.view.View widget = LayoutInflater.from(launcher).inflate(R.layout.parallax_wallpaper_display_widget, null);
            ShadowLooper.idleMainLooper();
            // the widget lists the store's parallax wallpapers
            assertEquals(2, ParallaxWallpaperDisplayWidgetView.getWallpaperItems((ParallaxWallpaperDisplayWidgetView) widget).size());
            widget.performClick();
            // getNextStartedActivity takes the intent off the shadow's queue. The gallery is then
            // built from that same intent, so whatever the widget put in it reaches the gallery.
            Intent open = shadowOf(launcher).getNextStartedActivity();
            // visible() attaches the gallery's window, so the list is measured and the widths and
            // touch positions below have real values.
            ParallaxWallpaperActivity gallery = Robolectric.buildActivity(ParallaxWallpaperActivity.class, open).setup().visible().get();
            ShadowLooper.idleMainLooper();
            RecyclerView list = (RecyclerView) ((ViewGroup) gallery.parallaxFragment.getView()).getChildAt(0);
            assertEquals(2, list.getChildCount()); // both laid out on the screen
            LinearLayout cell = (LinearLayout) list.findViewHolderForAdapterPosition(1).itemView;
            // Two columns, so each cell is half the list's width. For example, a 480 px list gives
            // 240 px cells, and integer division drops an odd pixel.
            assertEquals(list.getWidth() / 2, cell.getWidth()); // a whole column
            // Child 1 of the cell holds the title, so the adapter must keep the server's order.
            assertEquals("Dunes", ((TextView) cell.getChildAt(1)).getText().toString());

            // a tap on Dunes fetches and unpacks it, then it is used
            int[] at = new int[2];
            // Window coordinates match the decor view, which receives the events, and half the
            // cell's size is added to aim at its centre.
            cell.getLocationInWindow(at);
            long t = android.os.SystemClock.uptimeMillis();
            // Both events share downTime t and eventTime t + 50, a 50 ms press that is far shorter
            // than a long press.
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                gallery.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, action,
                        at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0));
            }
            ShadowLooper.idleMainLooper();
            // Preference writes are flushed before any preference is read back below.
            TestApps.flushPrefsThread();
            // The type 1 and the name passed here match the pref_live_wallpaper_type value and the
            // wallpaper name checked next.
            assertEquals(1, AppUtils.loadEffects(app, 1, "Dunes").size()); // its layer, as the home screen loads it
            assertEquals("Dunes", LauncherHelper.getLiveWallpaperName(app));
            assertEquals(1, LauncherHelper.getPrefs(app).getInt("pref_live_wallpaper_type", 0));
            assertTrue(gallery.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the local server's URL does not stay set for
            // later tests in the same JVM.
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
