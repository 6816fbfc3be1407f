/*
 * Checks that ThemeConfigService, run with the action the theme tab uses, downloads the theme list
 * and tag groups from a local StoreServer. It also checks that it saves them where readThemeConfig
 * and readThemeLabelConfig read them. The server is given two themes and one tag in each of four
 * groups before it starts. onHandleIntent is called directly, so the work runs on the test thread.
 * Afterwards the stored JSON keeps server order, and the first broadcast the service sent is
 * checked.
 */
package com.welrovan.theme.store.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.store.StoreServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper2.WallpaperUtils;
import net.NetUtils;

/** Opening the store's theme tab fetches the theme list from the (local) store server and stores it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeConfigServiceTest {

    @Test
    public void themeTabFetchesThemeListFromStoreServer() throws Exception {
        StoreServer server = new StoreServer().theme("Ocean", "Latest", 12).theme("Forest", "Latest", 3).start();
        for (String group : new String[]{"Style", "Shape", "Color", "Life"}) {
            server.tagGroups.put(group, java.util.List.of(group + " 1")); // the four groups the app needs
        }
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The static storage root is set before the service runs so the saved config lands
            // inside the app's files dir.
            WallpaperUtils.currentName = app.getFilesDir() + "/.ThemePlay/";
            // The intent ThemeTabActivity starts the service with.
            Intent intent = new Intent(app, ThemeConfigService.class).setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
            // Calling onHandleIntent on the test thread means the fetch and save have finished
            // when it returns.
            Robolectric.buildService(ThemeConfigService.class, intent).create().get().onHandleIntent(intent);

            JSONArray themes = new JSONObject(ThemeConfigService.readThemeConfig()).getJSONArray("themes");
            // Ocean was registered first, so it is index 0 of the stored list.
            assertEquals(2, themes.length());
            assertEquals("Ocean", themes.getJSONObject(0).getString("theme_name"));
            assertTrue(ThemeConfigService.readThemeLabelConfig().contains("Style"));
            assertEquals("com.welrovan.themeaction_uninstalled_theme", shadowOf(app).getBroadcastIntents().get(0).getAction());
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
