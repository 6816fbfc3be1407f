/*
 * Wallpaper service whose engines are GardeLiaEngine instances; it keeps the last engine made in
 * player and applies itself as the live wallpaper through LauncherHelper.
 */
package com.welrovan.theme.store.livewallpaper.gardelia;

import android.app.Activity;
import android.content.Context;
import android.service.wallpaper.WallpaperService;

import app.util.LauncherHelper;
import video.wallpaper.ui.GardeLiaEngine;

/** The video live wallpaper; its engine loops the saved video. */
public class GardeLiaService extends WallpaperService {
    public Context context;
    /** The engine showing the video now (the last one made). */
    public GardeLiaEngine player;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public Engine onCreateEngine() {
        // Each call replaces player, so when a preview and the set wallpaper both run, only the
        // newer engine is kept here.
        player = new GardeLiaEngine(this);
        return player;
    }

    /** Offers this video wallpaper to the system, which shows its preview with the set button. */
    public void start(Activity activity) {
        applyWallpaper(activity);
    }

    public void applyWallpaper(Context context) {
        LauncherHelper.applyLiveWallpaperWithFallback(context, GardeLiaService.class);
    }
}
