package com.welrovan.theme.store.livewallpaper.space;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.starfield.WallpaperGame;

/** The "space" live wallpaper: image layers from pace_wallpaper_res_dir_path shifting with the tilt, and stars. */
public class SpaceWallpaperServices extends AndroidLiveWallpaperService {
    public WallpaperGame game;

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        game = new WallpaperGame();
        game.context = this;
        initialize(game, configuration);
    }
}
