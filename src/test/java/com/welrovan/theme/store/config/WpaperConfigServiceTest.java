package com.welrovan.theme.store.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.store.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.theme.ui.WallpaperItem2;
import app.wallpaper2.WallpaperUtils;
import net.NetUtils;

/** Opening the store's wallpaper tab fetches the wallpaper list from the (local) store server. */
@RunWith(RobolectricTestRunner.class)
public class WpaperConfigServiceTest {

    @Test
    public void wallpaperTabFetchesWallpaperListFromStoreServer() throws Exception {
        StoreServer server = new StoreServer().wallpaper("Sky", "Nature").wallpaper("Sea", "Nature").start();
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            WallpaperUtils.currentName = app.getFilesDir() + "/.ThemePlay/";
            WallpaperUtils.basePath = WallpaperUtils.currentName + "/wallpaper/";
            new File(WallpaperUtils.basePath).mkdirs();
            // The intent WallpaperTabActivity starts the service with.
            Intent intent = new Intent(app, WpaperConfigService.class).setAction("com.kk.launcher.ACTION_GET_THEME_CONFIG")
                    .putExtra("new_wallpaper_version", 0);
            Robolectric.buildService(WpaperConfigService.class, intent).create().get().onHandleIntent(intent);

            ArrayList<WallpaperItem2> wallpapers = WallpaperUtils.parseWallpapers(WallpaperUtils.readWallpaperConfig());
            assertEquals(2, wallpapers.size());
            assertEquals("Sky", wallpapers.get(0).name);
            assertEquals("com.welrovan.theme_WALLPAPER_ONLINE_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
