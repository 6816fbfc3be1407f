/*
 * Resets the lock-screen wallpaper with WallpaperManager.clear and FLAG_LOCK, a call added in API
 * 24.
 */
package androidx.work.impl.background.systemjob;

import android.app.WallpaperManager;

import java.io.IOException;

/**
 * The app's R8 API outline for the API 24 WallpaperManager.clear(int) (placed in this package by
 * the shrinker).
 */
public final class WallpaperManagerApi24 {

    /** Clears the static lock-screen wallpaper, so the live wallpaper shows there too. */
    public static void k(WallpaperManager manager) throws IOException {
        // Any IOException from clear goes to the caller.
        manager.clear(WallpaperManager.FLAG_LOCK);
    }
}
