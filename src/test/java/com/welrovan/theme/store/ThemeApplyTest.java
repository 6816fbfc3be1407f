/*
 * Applies a theme that is already downloaded, with no server: each test writes a theme config into
 * the theme folder and, for Ocean, creates its unpacked folder so the MINE tab lists it as
 * downloaded. The MINE grid fills asynchronously, so the tests poll its last cell until it names
 * Ocean. From there a tap opens ThemeApplyActivity through its recorded intent, and the apply
 * button's results are checked in the default preferences and in an app-scoped apply broadcast.
 * The last test feeds ThemeApplyActivity an installed theme app directly.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.wallpaper2.WallpaperUtils;

/** A downloaded store theme, opened from the MINE tab and applied, becomes the current theme and the launcher is told to load it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplyTest {

    @Test
    public void downloadedThemeAppliesFromMineTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // initStoragePaths sets WallpaperUtils.currentName, which every path below is built on, so
        // it must run first.
        KKStoreTabHostActivity.initStoragePaths(app);
        // A stored theme config naming Ocean, and Ocean's unpacked folder.
        new File(WallpaperUtils.currentName + "Ocean").mkdirs();
        // The config gives Ocean no package name; the package expected after applying is built
        // from the theme name.
        Files.writeString(new File(WallpaperUtils.currentName + "theme_config_new2").toPath(), "{\"themes\":[{\"theme_name\":\"Ocean\","
                + "\"theme_id\":1,\"theme_preview\":[\"http://127.0.0.1:9/p.png\"],\"category_name\":[\"Latest\"],\"zip_url\":\"http://127.0.0.1:9/Ocean.zip\"}]}");
        // visible() attaches the window so both grids are laid out, and the child positions and
        // sizes checked below are real.
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().visible().get();
        GridView grid = mine.themeView.findViewById(R.id.grid_view);
        ListAdapter adapter = grid.getAdapter();
        int last = adapter.getCount() - 1;
        // The count grows while loading, so last is recomputed on every pass; the loop stops once
        // the last cell names Ocean, or after 50 passes of 100 ms.
        for (int i = 0; i < 50 && !"Ocean".equals(name(adapter.getView(last, null, grid))); i++, last = adapter.getCount() - 1) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // the themes sit two to a row; the icon pack page's cells show their picture
        ShadowLooper.idleMainLooper();
        // Equal tops for the first two children mean they share a row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        GridView packs = mine.iconPackView.findViewById(R.id.grid_view);
        // An image taller than its cell is wide means the icon pack cell shows a portrait-shaped
        // picture.
        assertTrue(packs.getChildAt(0).findViewById(R.id.image_view).getHeight() > packs.getChildAt(0).getWidth());
        // A fresh cell for Ocean's position is built and its picture tapped; the apply screen's
        // intent is read from the recorded start.
        adapter.getView(last, null, grid).findViewById(R.id.mine_theme_pic).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        ThemeApplyActivity activity = Robolectric.buildActivity(ThemeApplyActivity.class, open).setup().get();

        assertEquals(android.graphics.Color.WHITE, activity.binding.themeDownloadButton.textPaint.getColor()); // its label shows
        activity.binding.themeDownloadButton.performClick();
        // Runs 200 ms of delayed main-thread work, so the apply started by the click has run
        // before the checks.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        com.gallerio.launcher.TestApps.flushPrefsThread();
        assertEquals("com.welrovan.theme.Ocean",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pref_theme_package_name", null));
        // findFirst().get() throws when no broadcast has this app-scoped action, which fails the
        // test.
        Intent apply = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> (app.getPackageName() + ".ACTION_APPLY_THEME").equals(i.getAction())).findFirst().get();
        assertEquals("Ocean", apply.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals("com.welrovan.theme.Ocean", apply.getStringExtra("EXTRA_THEME_PKG"));
    }

    @Test
    public void themeWithoutPreviewsLeavesDownloadedThemesInMineTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KKStoreTabHostActivity.initStoragePaths(app);
        // The stored config lists Dawn, which has no preview pictures, before the downloaded Ocean.
        new File(WallpaperUtils.currentName + "Ocean").mkdirs();
        Files.writeString(new File(WallpaperUtils.currentName + "theme_config_new2").toPath(), "{\"themes\":["
                + "{\"theme_name\":\"Dawn\",\"theme_id\":2,\"theme_preview\":[],\"category_name\":[\"Latest\"],\"zip_url\":\"http://127.0.0.1:9/Dawn.zip\"},"
                + "{\"theme_name\":\"Ocean\",\"theme_id\":1,\"theme_preview\":[\"http://127.0.0.1:9/p.png\"],\"category_name\":[\"Latest\"],\"zip_url\":\"http://127.0.0.1:9/Ocean.zip\"}]}");
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().visible().get();
        GridView grid = mine.themeView.findViewById(R.id.grid_view);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < 50 && !"Ocean".equals(name(adapter.getView(adapter.getCount() - 1, null, grid))); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Ocean", name(adapter.getView(adapter.getCount() - 1, null, grid)));
    }

    @Test
    public void themeAppWithoutPreviewOpensItsDetail() {
        Application app = RuntimeEnvironment.getApplication();
        KKStoreTabHostActivity.initStoragePaths(app);
        // An installed theme app (not an in-app theme) that bundles no preview drawable
        model.ThemeItem theme = new model.ThemeItem();
        theme.name = "Blue";
        theme.packageName = com.gallerio.launcher.TestApps.addApp("Blue").getPackageName();
        ThemeApplyActivity activity = Robolectric.buildActivity(ThemeApplyActivity.class,
                new Intent(app, ThemeApplyActivity.class).putExtra("theme_data", theme)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Blue", activity.binding.themeNameText.getText().toString());
    }

    private static String name(android.view.View cell) {
        // Reads the theme name shown in a MINE grid cell, the value the polling loops compare with
        // "Ocean".
        return ((TextView) cell.findViewById(R.id.mine_theme_name)).getText().toString();
    }
}
