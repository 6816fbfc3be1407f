/*
 * Android live wallpaper service that starts the libGDX ParticleWallpaper app. It prepares the
 * storage paths first, then gives the wallpaper its context and hands it with the configuration to
 * initialize.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import app.wallpaper.ParticleWallpaper;

/** The particle live wallpaper: the saved background with the saved particle effect at the finger. */
public class ParticleWallpaperServices extends AndroidLiveWallpaperService {
    public ParticleWallpaper wallpaper;

    @Override
    public void onCreateApplication() {
        // The background is found under the store's storage folder, which the system may start this service without.
        KKStoreTabHostActivity.initStoragePaths(this);
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // Turned off so the backend registers no accelerometer listener for this wallpaper.
        configuration.useAccelerometer = false;
        wallpaper = new ParticleWallpaper();
        // Set before initialize so that the wallpaper already has its Android context when the
        // libGDX app is created.
        wallpaper.context = this;
        initialize(wallpaper, configuration);
    }
}
