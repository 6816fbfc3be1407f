package com.welrovan.theme.store.livewallpaper.particle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.wallpaper.ParticleWallpaper;

/** The particle live wallpaper: the saved background with the saved particle effect at the finger. */
public class ParticleWallpaperServices extends AndroidLiveWallpaperService {
    public ParticleWallpaper wallpaper;

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        configuration.useAccelerometer = false;
        wallpaper = new ParticleWallpaper();
        wallpaper.context = this;
        initialize(wallpaper, configuration);
    }
}
