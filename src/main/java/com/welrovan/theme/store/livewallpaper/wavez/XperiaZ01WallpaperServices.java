/*
 * Starts a live wallpaper whose World is built from this service and a j0_2 made from a stored
 * background path, "5", 6 and false. The accelerometer is switched off in the configuration.
 */
package com.welrovan.theme.store.livewallpaper.wavez;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.j0_2;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.physics.World;

public class XperiaZ01WallpaperServices extends AndroidLiveWallpaperService {

    @Override
    public final void onCreateApplication() {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        configuration.useAccelerometer = false;
        SharedPreferences sharePref = getApplicationContext()
                .getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
        // A missing key yields an empty string, which is passed on unchanged. MODE_MULTI_PROCESS
        // makes the read go back to the preferences file.
        String imageUri = sharePref.getString("xpzria01_wallpaper_background_path", "");
        initialize(new World(XperiaZ01WallpaperServices.this,
                new j0_2(imageUri, "5", 6, false)), configuration);
    }
}
