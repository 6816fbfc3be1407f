package com.welrovan.theme.store.livewallpaper.gardelia;

import android.content.Context;
import android.service.wallpaper.WallpaperService;

import video.wallpaper.ui.GardeLiaEngine;

/** The video live wallpaper; its engine loops the saved video. */
public class GardeLiaService extends WallpaperService {
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public Engine onCreateEngine() {
        return new GardeLiaEngine(this);
    }
}
