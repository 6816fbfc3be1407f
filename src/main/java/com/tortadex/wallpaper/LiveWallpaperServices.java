/*
 * Serves the canvas-drawn layered wallpaper; every onCreateEngine call gives a new
 * LiveWallpaperEngine for this service.
 */
package com.tortadex.wallpaper;

import android.service.wallpaper.WallpaperService;

import app.wallpaper.list.LiveWallpaperEngine;

/** The layered live wallpaper drawn on canvas; its engine draws the saved effect layers. */
public class LiveWallpaperServices extends WallpaperService {
    /** Set while an engine of this service is alive. */
    public static boolean isRunning;

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine(this, this);
    }
}
