/*
 * Reads the grid setting from the default shared preferences once, in the constructor, and falls
 * back to resource defaults. From the grid it derives the dock, folder, icon and wallpaper sizes,
 * then builds one DeviceProfile per orientation; the activity picks one of these by its current
 * configuration. Everything is fixed at construction, so a changed setting takes effect only in a
 * new instance.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.welrovan.parallax.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home screen's grid and icon sizes that do not depend on the orientation: rows and columns
 * of the desktop (the "ui_desktop_grid_layout" setting, e.g. "5x4"), dock size, folder grid, and
 * the icon and label sizes in dp.
 */
public class InvariantDeviceProfile {
    /**
     * find() takes the first two digit runs split by any non-digits, so "5x4", "5 by 4" and "grid
     * 5,4" all give 5 rows and 4 columns.
     */
    private static final Pattern GRID_PATTERN = Pattern.compile("(\\d+)\\D+(\\d+)");

    public int numRows;
    public int numColumns;
    public int numFolderRows;
    public int numFolderColumns;
    public int numHotseatIcons;
    /** Icon size and label size in dp (sp). */
    public float iconSize;
    public float iconTextSize;
    public float hotseatIconSize;
    /** Size in px of the icon bitmaps, and the density whose resources fill it. */
    public int iconBitmapSize;
    public int fillResIconDpi;
    public Point defaultWallpaperSize;
    /** The screen's layout in each orientation. */
    public DeviceProfile landscapeProfile;
    public DeviceProfile portraitProfile;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String grid = prefs.getString("ui_desktop_grid_layout", null);
        Matcher m = grid == null ? null : GRID_PATTERN.matcher(grid);
        // A missing setting, or one without two numbers, falls back to both resource defaults
        // together.
        if (m != null && m.find()) {
            numRows = Integer.parseInt(m.group(1));
            numColumns = Integer.parseInt(m.group(2));
        } else {
            numRows = context.getResources().getInteger(R.integer.model_default_grid_rows);
            numColumns = context.getResources().getInteger(R.integer.model_default_grid_columns);
        }
        // The dock has one slot per column, and folders take the grid's columns with at most 4
        // rows, so a 6x5 setting gives folders of 4 rows by 5 columns.
        numHotseatIcons = numColumns;
        numFolderRows = Math.min(numRows, 4);
        numFolderColumns = numColumns;
        iconSize = context.getResources().getInteger(R.integer.model_icon_size_dp);
        hotseatIconSize = iconSize;
        iconTextSize = context.getResources().getInteger(R.integer.model_icon_text_size_sp);
        // Converts the dp size to pixels at the screen's density: 60 dp at density factor 2 gives
        // 120 px.
        iconBitmapSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, dm);
        fillResIconDpi = getLauncherIconDensity(iconBitmapSize);
        int w = Math.max(dm.widthPixels, dm.heightPixels);
        // The wallpaper is twice the long side wide and the long side high, so a 1080x1920 screen
        // gives 3840x1920.
        defaultWallpaperSize = new Point(w * 2, w);
        // The short and long sides of the screen give the size in each orientation
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        Point smallest = new Point(shortSide, shortSide);
        Point largest = new Point(w, w);
        // Landscape takes the long side as width and the short side as height, and portrait the
        // reverse. Both get the same smallest and largest square sizes.
        landscapeProfile = new DeviceProfile(context, this, smallest, largest, w, shortSide, true);
        portraitProfile = new DeviceProfile(context, this, smallest, largest, shortSide, w, false);
    }

    /** The profile of the orientation the context shows now. */
    public DeviceProfile getDeviceProfile(Context context) {
        // Chooses by the context's configuration at call time, so a call before and a call after a
        // rotation can return different profiles.
        return context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? landscapeProfile : portraitProfile;
    }

    /** The smallest screen density whose launcher icons (48dp) are at least the required size. */
    private static int getLauncherIconDensity(int requiredSize) {
        // Walks the buckets from highest to lowest and overwrites density on every match, so the
        // last match wins, which is the lowest density that is large enough. If no bucket is large
        // enough, the result stays at XXXHIGH.
        int[] densityBuckets = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};
        int density = DisplayMetrics.DENSITY_XXXHIGH;
        for (int i = densityBuckets.length - 1; i >= 0; i--) {
            // The multiplication and division happen in int before widening to float, so TV (213)
            // gives 63, not 63.9. For a required 120 px the sizes run 36, 48, 63, 72, 96, 144,
            // 192, and the result is XXHIGH (144).
            float expectedSize = 48 * densityBuckets[i] / DisplayMetrics.DENSITY_DEFAULT;
            if (expectedSize >= requiredSize) {
                density = densityBuckets[i];
            }
        }
        return density;
    }
}
