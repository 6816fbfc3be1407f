/*
 * Checks, under Robolectric, that the category screen lists themes from a config file in storage.
 * openNature writes the JSON and returns the set-up screen, and each test then builds cells
 * straight from the grid's adapter.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.wallpaper2.WallpaperUtils;

/** A theme category lists the store themes of that category; tapping one opens its download screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeEachCategoryActivityTest {

    @Test
    public void categoryThemeOpensDownloadScreen() throws Exception {
        // Only Ocean has Nature among its category_name values, so it is the theme expected at
        // position 0.
        ThemeEachCategoryActivity activity = openNature("{\"themes\":["
                + "{\"theme_name\":\"Ocean\",\"theme_preview\":[\"http://127.0.0.1:9/o.png\"],\"category_name\":[\"Nature\"],\"zip_url\":\"http://127.0.0.1:9/Ocean.zip\"},"
                + "{\"theme_name\":\"Neon\",\"theme_preview\":[\"http://127.0.0.1:9/n.png\"],\"category_name\":[\"City\"],\"zip_url\":\"http://127.0.0.1:9/Neon.zip\"}]}");
        GridView grid = activity.findViewById(R.id.photo_grid);
        // A null convertView makes the adapter inflate a fresh cell, so no layout pass of the grid
        // is needed.
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Ocean", ((TextView) cell.findViewById(R.id.theme_name)).getText().toString());

        // The tap goes to the image_view child, not to the cell itself.
        cell.findViewById(R.id.image_view).performClick();
        // This is the oldest intent started and not yet taken, or null if the tap started nothing,
        // which makes the next line fail.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDownloadActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void themeWithoutPreviewStillListsTheCategory() throws Exception {
        // "theme_preview" is optional: Plain has none, and Ocean follows it (one load in four shuffles them).
        ThemeEachCategoryActivity activity = openNature("{\"themes\":["
                + "{\"theme_name\":\"Plain\",\"category_name\":[\"Nature\"],\"zip_url\":\"http://127.0.0.1:9/Plain.zip\"},"
                + "{\"theme_name\":\"Ocean\",\"theme_preview\":[\"http://127.0.0.1:9/o.png\"],\"category_name\":[\"Nature\"],\"zip_url\":\"http://127.0.0.1:9/Ocean.zip\"}]}");
        GridView grid = activity.findViewById(R.id.photo_grid);
        assertEquals(2, grid.getAdapter().getCount());
        java.util.Set<String> names = new java.util.HashSet<>();
        // The names are gathered into a set because the order of the two cells may change between
        // loads.
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.theme_name)).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Plain", "Ocean")), names);
    }

    /** Stores the given theme config and opens its "Nature" category as ThemeCategoryView does, with the name as the extra. */
    private static ThemeEachCategoryActivity openNature(String config) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This must run before WallpaperUtils.currentName is read below. File names are joined to
        // currentName by plain concatenation, so it has to end with a separator.
        KKStoreTabHostActivity.initStoragePaths(app);
        new File(WallpaperUtils.currentName).mkdirs();
        Files.writeString(new File(WallpaperUtils.currentName + "theme_config_new2").toPath(), config);
        // setup() runs create, start and resume, so the grid's adapter is in place when the
        // activity is returned.
        return Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                new Intent(app, ThemeEachCategoryActivity.class).putExtra("wallpaper_data", "Nature")).setup().get();
    }
}
