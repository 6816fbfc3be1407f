package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;

import com.example.store.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import app.wallpaper2.WallpaperUtils;
import model.ThemeItem;

/** A store theme's download screen shows its preview; the download button of a store theme fetches its zip from the store server and unpacks it into the theme folder. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {

    @Test
    public void downloadButtonFetchesAndUnpacksThemeZip() throws Exception {
        StoreServer server = new StoreServer().theme("Ocean", "Latest", 12).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePaths(app);
            ThemeItem theme = new ThemeItem();
            theme.name = "Ocean";
            theme.packageName = "com.welrovan.theme.Ocean";
            theme.isOnline = true;
            theme.zipUrl = server.baseUrl() + "/themes/Ocean.zip";
            theme.previews920.add(server.baseUrl() + "/preview/Ocean_920.png");
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", theme)).setup().visible().get();
            ShadowLooper.idleMainLooper();
            // the screen shows the theme's preview page
            assertEquals(1, activity.binding.recyclerView.getChildCount());
            assertTrue(activity.binding.recyclerView.getChildAt(0).getWidth() > 0);

            activity.binding.downloadButton.performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(2, activity.binding.downloadButton.state);
            assertTrue(new File(WallpaperUtils.currentName + "Ocean.zip").length() > 0);
            assertTrue(new File(WallpaperUtils.currentName + "Ocean/wallpaper.png").length() > 0);

            // Applying with "Set to wallpaper" ticked sets the theme's wallpaper.
            if (!activity.binding.checkBox.isChecked()) activity.binding.checkBox.performClick();
            activity.binding.downloadButton.performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        } finally {
            server.stop();
        }
    }
}
