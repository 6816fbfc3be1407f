/*
 * Runs the layered wallpaper on libGDX. onCreateApplication builds the renderer, gives it the
 * saved layers, starts it, then sets the touch handler and listens for layer changes. loadItems
 * reads the wallpaper type and name each time, so a broadcast picks up whatever was saved last.
 * isRunning is true from onCreateApplication until onDestroy.
 */
package com.tortadex.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import app.live.JalraRoRenderer2;
import app.util.LauncherHelper;
import app.wallpaper.list.TouchInputHandler;
import app.wallpaper3.AppUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The layered live wallpaper drawn with GL: JalraRoRenderer2 draws the saved effect layers, tilted
 * by gravity; touches reach the layers through TouchInputHandler. The layers are reloaded on the
 * action_changed_live_wallpaper_items broadcast.
 */
public class GlLiveWallpaperServices extends AndroidLiveWallpaperService {
    /** Set while this wallpaper's renderer is alive. */
    public static boolean isRunning;
    /** The renderer, which also takes the touches. */
    public JalraRoRenderer2 touchHandler;
    public BroadcastReceiver itemsReceiver;

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        touchHandler = new JalraRoRenderer2(this);
        // Layers are handed over before initialize starts the renderer.
        loadItems();
        initialize(touchHandler, configuration);
        // Gdx.input is set up by initialize, so the touch processor is set after it; if it is
        // still null, touches are not handled.
        if (Gdx.input != null) {
            Gdx.input.setInputProcessor(new TouchInputHandler(this));
        }
        itemsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadItems();
            }
        };
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, itemsReceiver, new IntentFilter("action_changed_live_wallpaper_items"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        isRunning = true;
    }

    /** Hands the renderer the layers saved for the current live wallpaper; they are rebuilt on the next frame. */
    public void loadItems() {
        SharedPreferences prefs = LauncherHelper.getPrefs(this);
        touchHandler.setItems(AppUtils.loadEffects(this, prefs.getInt("pref_live_wallpaper_type", 0),
                LauncherHelper.getLiveWallpaperName(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (itemsReceiver != null) {
            // Clearing the field keeps a second onDestroy from unregistering twice.
            unregisterReceiver(itemsReceiver);
            itemsReceiver = null;
        }
        isRunning = false;
    }
}
