/*
 * Renders the wallpaper drawable into a small bitmap and hands it to AndroidX Palette to pick its
 * prominent colours.
 */
package com.gallerio.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

/** Reads the colours of the wallpaper, which the page dots and the adapted icons follow. */
public class AutoChangeColorUtil {

    /** The palette of the current wallpaper (drawn small), or null when it cannot be read. */
    public static Palette getWallpaperPalette(Context context) {
        Drawable wallpaper;
        try {
            wallpaper = WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException e) {
            return null;
        }
        if (wallpaper == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The whole wallpaper is squeezed into 64×64 whatever its aspect ratio; Palette only needs
        // a few thousand pixels to find colours.
        wallpaper.setBounds(0, 0, 64, 64);
        wallpaper.draw(new Canvas(bitmap));
        return Palette.from(bitmap).generate();
    }
}
