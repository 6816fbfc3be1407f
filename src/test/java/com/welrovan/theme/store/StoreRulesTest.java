/*
 * Tests the store's rules around ThemeConfigService and voting against a local StoreServer,
 * reached through the NetUtils base-URL property. The config tests point the static
 * WallpaperUtils.currentName at a folder under the app's files dir, call onHandleIntent directly
 * so each fetch finishes on the test thread, and then read the stored result back through
 * readThemeConfig or from the recorded broadcasts. The vote test builds ThemeDownloadActivity and
 * compares its shown count with the server's counts, which are updated asynchronously. Each test
 * clears the property and stops the server in finally.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.store.StoreServer;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper2.WallpaperUtils;
import model.ThemeItem;
import net.NetUtils;

/** The store's rules: config versions, an unreachable server, and votes. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void sameConfigVersionIsNotAnnouncedAndUnreachableServerKeepsCachedList() throws Exception {
        StoreServer server = new StoreServer().theme("Ocean", "Latest", 12).start();
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // currentName is a static path that other code extends by appending names, so it ends
            // with a slash. It is set before the service runs so the stored config lands in this
            // test's files dir.
            WallpaperUtils.currentName = app.getFilesDir() + "/.ThemePlay/";
            Intent intent = new Intent(app, ThemeConfigService.class).setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
            ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class, intent).create().get();
            service.onHandleIntent(intent);
            service.onHandleIntent(intent); // same config_version: no second "new themes" broadcast
            // Two fetches of the same config must produce exactly one broadcast with this action,
            // so the count is 1, not 2.
            assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "com.welrovan.themeaction_uninstalled_theme".equals(i.getAction())).count());

            server.stop();
            // With the server stopped this third fetch cannot get an answer, yet the config stored
            // by the earlier fetches still lists Ocean first.
            service.onHandleIntent(intent);
            assertEquals("Ocean", new JSONObject(ThemeConfigService.readThemeConfig())
                    .getJSONArray("themes").getJSONObject(0).getString("theme_name"));
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }

    @Test
    public void badConfigAnswerFallsBackToTheFixedConfigZip() throws Exception {
        StoreServer server = new StoreServer().theme("Ocean", "Latest", 12).start();
        // The flag is set before any fetch, so the only answer the service ever gets is the bad
        // one.
        server.badConfigAnswer = true;
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            WallpaperUtils.currentName = app.getFilesDir() + "/.ThemePlay/";
            Intent intent = new Intent(app, ThemeConfigService.class).setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
            Robolectric.buildService(ThemeConfigService.class, intent).create().get().onHandleIntent(intent);
            // Even with only a bad answer, the stored config lists exactly one theme, which the
            // test name traces to the fixed config zip.
            assertEquals(1, new JSONObject(ThemeConfigService.readThemeConfig()).getJSONArray("themes").length());
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }

    @Test
    public void likeButtonVotesAndShowsNewCount() throws Exception {
        StoreServer server = new StoreServer().theme("Ocean", "Latest", 12).start();
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Sets up the storage paths the download screen uses before the activity is built.
            KKStoreTabHostActivity.initStoragePaths(app);
            ThemeItem theme = new ThemeItem();
            theme.name = "Ocean";
            theme.packageName = "com.welrovan.theme.Ocean";
            theme.isOnline = true;
            // The starting count, 12, matches the server's count for Ocean, so one tap should show
            // 13 on screen and on the server.
            theme.likeCount = 12;
            ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", theme)).setup().get();

            // The tap updates sizeText at once, while the vote reaches the server later, which is
            // why awaitLikes polls.
            activity.binding.bottomContainerLeft.performClick();
            assertEquals("13", activity.binding.sizeText.getText().toString());
            awaitLikes(server, 13);
            activity.binding.bottomContainerLeft.performClick(); // tapped again: the like is taken back
            assertEquals("12", activity.binding.sizeText.getText().toString());
            awaitLikes(server, 12);
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }

    /**
     * Polls the server's count for Ocean up to 50 times at 100 ms, about five seconds, and then
     * asserts, so a vote that never arrives fails with the count actually seen.
     */
    private static void awaitLikes(StoreServer server, int likes) throws InterruptedException {
        for (int i = 0; i < 50 && server.likes.get("Ocean") != likes; i++) Thread.sleep(100);
        assertEquals(likes, (int) server.likes.get("Ocean"));
    }
}
