/*
 * Runs the wallpaper set flow under Robolectric against a local StoreServer, whose address reaches
 * the app through a system property. The test waits for the picture to load and picks the home
 * screen in the dialog. It then checks that the shadow WallpaperManager holds a bitmap and that
 * Beach appears on MineTabActivity's Wallpapers page.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.example.store.StoreServer;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.theme.ui.WallpaperItem2;
import app.wallpaper2.WallpaperUtils;
import net.NetUtils;

/** Setting a store wallpaper as the home screen wallpaper; it then shows under MINE. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSetActivityTest {

    @Test
    public void setButtonSetsHomeWallpaper() throws Exception {
        StoreServer server = new StoreServer().start();
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        // The finally block clears the property and stops the server even when an assertion fails,
        // so no stale address stays set for later tests in the same JVM.
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePaths(app);
            WallpaperUtils.createWallpaperDirs(); // as the wallpaper tab does when it opens
            // With Runnable::run as the executor, AsyncTask background work runs on the calling
            // thread when the task is executed; only results posted to the main looper still need
            // idling.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // the item the wallpaper tab's tap sends
            WallpaperItem2 beach = new WallpaperItem2();
            beach.name = "Beach";
            beach.url = server.baseUrl() + "/wallpaper/Beach.png";
            WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class,
                    new Intent(app, WallpaperSetActivity.class).putExtra("wallpaper_data", beach)).setup().get();
            // Polls up to 50 times, 100 ms apart, so for about 5 seconds, and idles the main
            // looper on each pass so that posted results land; the loop itself never fails.
            for (int i = 0; i < 50 && activity.progressBar.getVisibility() != View.GONE; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            activity.wallpaperSetButton.performClick();
            // Which screens: home.
            AlertDialog which = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(which).clickOnItem(0);
            ShadowLooper.idleMainLooper();
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.watting).getVisibility()); // the waiting sign goes

            Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertTrue(set.getWidth() > 0);
            // visible() attaches the activity's window, so the grid lays out real children, which
            // getChildAt and getTop need.
            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().visible().get();
            GridView grid = mine.wallpaperView.findViewById(R.id.photo_grid);
            // on its Wallpapers tab the "choose from gallery" cell shows its prompt, with Beach beside it
            mine.selectPage(2);
            // Advances the paused main looper's clock by one second and runs any posts delayed
            // within that second.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(((android.view.ViewGroup) grid.getChildAt(0)).getChildCount() > 0);
            assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
            java.util.List<Object> shown = new java.util.ArrayList<>(); // cell 0 is the "choose" cell
            for (int i = 1; i < grid.getAdapter().getCount(); i++) shown.add(grid.getAdapter().getView(i, null, grid).getTag());
            // The shown list is passed as the failure message, so a miss prints the tags that were
            // found.
            assertTrue(shown.toString(), shown.contains("Beach"));
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
