/*
 * Runs the water ripple wallpaper as a libGDX live wallpaper service. onCreate builds the engine
 * with a scale taken from the screen width and registers a receiver for wave-change broadcasts.
 * onCreateApplication then passes that engine to initialize with a default configuration, so it
 * relies on onCreate having run first. onDestroy unregisters the receiver.
 */
package com.welrovan.theme.store.livewallpaper.wave;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.corner.ui.BroadcastDispatcher;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import live.wallpaper.ripple.WaterRippleWallpaper;

public class WaveLiveWallpaperService extends AndroidLiveWallpaperService {
    public WaterRippleWallpaper engine;

    @Override
    public final void onCreateApplication() {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        initialize(engine, configuration);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        int scale;
        // Screens up to 1080 px wide get scale 1 and wider ones get 2; e.g. 1440 px gives 2.
        if (w <= 1080) {
            scale = 1;
        } else {
            scale = 2;
        }
        engine = new WaterRippleWallpaper(this, scale);
        engine.receiver = new BroadcastDispatcher(engine, 2);
        IntentFilter filter = new IntentFilter("action_change_wave_wallpaper");
        // Not exported, so only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(engine.context, engine.receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters through the same engine.context that was used for registration.
        if (engine.receiver != null) {
            engine.context.unregisterReceiver(engine.receiver);
        }
    }
}
