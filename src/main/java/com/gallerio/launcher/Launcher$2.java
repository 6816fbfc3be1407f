/*
 * Runnable with two jobs picked by mode. Mode 0 recolors the launcher from the wallpaper when the
 * current theme package is one of the five listed adapter themes. It takes the wallpaper palette's
 * dominant color, derives two tonal palettes and passes one tone of each to the color-adapter
 * target. Any other mode binds the temporarily held apps list and then drops the reference.
 */
package com.gallerio.launcher;

import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import app.background.ColorTaskHolder;

import com.gallerio.launcher.theme.LauncherThemeUtil;
import com.gallerio.launcher.util.AutoChangeColorUtil;

import palette.ColorTones;

final class Launcher$2 implements Runnable {
    public final int mode;
    final Launcher owner;

    public Launcher$2(int mode, Launcher launcher) {
        this.mode = mode;
        owner = launcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Launcher launcher = owner;
                try {
                    // Only the wallpaper adapter themes follow the wallpaper's dominant color
                    String themePackageName = LauncherThemeUtil.getThemePackageName(launcher, false);
                    if (TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_samsung") || TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung") || TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_ios") || TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_circle") || TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_native")) {
                        // A null palette ends the task without recoloring.
                        Palette wallpaperPalette = AutoChangeColorUtil.getWallpaperPalette(launcher);
                        if (wallpaperPalette != null) {
                            // getDominantColor falls back to -1 when the palette has no dominant
                            // swatch. The returned holder's first and second fields carry the two
                            // tonal palettes.
                            ColorTaskHolder colorHolder = ColorTaskHolder.fromArgb(wallpaperPalette.getDominantColor(-1));
                            ColorTones tonalPalette1 = (ColorTones) colorHolder.first;
                            ColorTones tonalPalette2 = (ColorTones) colorHolder.second;
                            Launcher.getColorAdapterTarget(launcher).updateColorAdapter(tonalPalette1.getColor(88), tonalPalette2.getColor(22));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                Launcher launcher2 = owner;
                launcher2.bindAllApplications(launcher2.mTmpAppsList);
                // Cleared after binding so the launcher no longer holds the list.
                launcher2.mTmpAppsList = null;
                return;
        }
    }
}
