/*
 * Runs WpaperConfigService against a local StoreServer holding two wallpapers in the Nature
 * category, then checks both the saved config and how the tabs display it. onHandleIntent is
 * called directly on the test thread with the tab's action and a wallpaper version of 0. After
 * that, WallpaperUtils parses the stored config and the first broadcast is checked. The same saved
 * list then feeds WallpaperTabActivity, whose Latest cells must be filled entirely by their item
 * view. It also feeds WallpaperEachCategoryActivity for Nature, whose grid must put both
 * wallpapers on one row. The storage statics and wallpaper folder are prepared first.
 */
package com.welrovan.theme.store.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.example.store.StoreServer;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

import app.theme.ui.WallpaperItem2;
import app.wallpaper2.WallpaperUtils;
import net.NetUtils;

/** Opening the store's wallpaper tab fetches the wallpaper list from the (local) store server and shows it. */
@RunWith(RobolectricTestRunner.class)
public class WpaperConfigServiceTest {

    @Test
    public void wallpaperTabFetchesWallpaperListFromStoreServer() throws Exception {
        StoreServer server = new StoreServer().wallpaper("Sky", "Nature").wallpaper("Sea", "Nature").start();
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            WallpaperUtils.currentName = app.getFilesDir() + "/.ThemePlay/";
            // basePath is derived from currentName, so currentName must be set first; the
            // directory is created before the service runs.
            WallpaperUtils.basePath = WallpaperUtils.currentName + "/wallpaper/";
            new File(WallpaperUtils.basePath).mkdirs();
            // The intent WallpaperTabActivity starts the service with.
            Intent intent = new Intent(app, WpaperConfigService.class).setAction("com.kk.launcher.ACTION_GET_THEME_CONFIG")
                    .putExtra("new_wallpaper_version", 0);
            // The intent carries a wallpaper version of 0; onHandleIntent runs synchronously, so
            // the config is on disk when it returns.
            Robolectric.buildService(WpaperConfigService.class, intent).create().get().onHandleIntent(intent);

            ArrayList<WallpaperItem2> wallpapers = WallpaperUtils.parseWallpapers(WallpaperUtils.readWallpaperConfig());
            assertEquals(2, wallpapers.size());
            // Sky was registered first and keeps index 0 after parsing.
            assertEquals("Sky", wallpapers.get(0).name);
            assertEquals("com.welrovan.theme_WALLPAPER_ONLINE_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());

            // The Latest page shows them as whole cells; their category shows them side by side.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // Paused AsyncTasks now run inline, so the tab's loading finishes within the single
            // looper idle that follows.
            WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().visible().get();
            ShadowLooper.idleMainLooper();
            View cell = tab.latestView.recyclerView.getChildAt(0);
            // Equal heights mean the item view fills the whole cell with no extra space around it.
            assertEquals(cell.getHeight(), cell.findViewById(R.id.wallpaperitem).getHeight());
            WallpaperEachCategoryActivity nature = Robolectric.buildActivity(WallpaperEachCategoryActivity.class,
                    new Intent(app, WallpaperEachCategoryActivity.class).putExtra("wallpaper_data", "Nature")).setup().visible().get();
            GridView grid = nature.findViewById(R.id.photo_grid);
            // Equal tops of the first two children place Sky and Sea on the same row.
            assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
