/*
 * Starts the libGDX live-wallpaper backend with a new GradientRenderer as its application
 * listener, and the accelerometer turned off.
 */
package com.welrovan.theme.store.livewallpaper.gradient;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import gradient.GradientRenderer;

/**
 * The animated gradient live wallpaper; it needs no files or settings, so the renderer is handed
 * to the libGDX backend as it is.
 */
public class GradientWallpaperService extends AndroidLiveWallpaperService {
    public GradientRenderer renderer;

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // Off, so the backend does not register an accelerometer listener for this wallpaper.
        configuration.useAccelerometer = false;
        renderer = new GradientRenderer();
        initialize(renderer, configuration);
    }
}
