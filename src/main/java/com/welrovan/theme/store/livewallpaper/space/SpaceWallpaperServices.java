/*
 * Starts the libGDX WallpaperGame as the space live wallpaper. Storage paths are prepared first,
 * then the game gets its context and the screen's pixel size before initialize creates it. The
 * default configuration is used unchanged, so the accelerometer stays on for the tilt.
 */
package com.welrovan.theme.store.livewallpaper.space;

import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import app.starfield.WallpaperGame;

/** The "space" live wallpaper: image layers from pace_wallpaper_res_dir_path shifting with the tilt, and stars. */
public class SpaceWallpaperServices extends AndroidLiveWallpaperService {
    public WallpaperGame game;

    @Override
    public void onCreateApplication() {
        // The layers are found under the store's storage folder, which the system may start this service without.
        KKStoreTabHostActivity.initStoragePaths(this);
        // Left at its defaults, unlike the particle service, which switches the accelerometer off.
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        game = new WallpaperGame();
        game.context = this;
        // The game's world is the screen's size, set before it is created.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Taken once, when the service is created; for example, a 1080x2400 portrait screen gives
        // width 1080 and height 2400.
        game.width = metrics.widthPixels;
        game.height = metrics.heightPixels;
        initialize(game, configuration);
    }
}
