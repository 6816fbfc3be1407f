/*
 * Wraps the system WallpaperManager taken from the application context, so an instance does not
 * keep an activity alive; getInstance builds a fresh wrapper on each call.
 */
package com.welrovan.auto.wallpaper.common;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Sets a wallpaper image on a chosen screen (WallpaperManager.FLAG_SYSTEM / FLAG_LOCK). */
public class WallpaperManagerCompat {
    private final WallpaperManager mWallpaperManager;

    private WallpaperManagerCompat(Context context) {
        mWallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
    }

    public static WallpaperManagerCompat getInstance(Context context) {
        return new WallpaperManagerCompat(context);
    }

    public void setStreamForScreen(InputStream stream, int which) throws IOException {
        // No crop rectangle is passed, so the whole image is used, and true lets the system back
        // up the wallpaper; which selects home, lock or both screens by flag.
        mWallpaperManager.setStream(stream, null, true, which);
    }
}
