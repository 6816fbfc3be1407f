/*
 * Holds a single WallpaperSetActivity reference, set once in the constructor and never reassigned.
 */
package app.theme.ui;

import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperSetActivityHolder {
    public final WallpaperSetActivity activity;

    public WallpaperSetActivityHolder(WallpaperSetActivity a) {
        activity = a;
    }
}
