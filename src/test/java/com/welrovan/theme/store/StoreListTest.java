/*
 * Walks the store from the launcher to a theme's download screen against a local StoreServer
 * listing two themes, with NetUtils pointed at it through a system property. Robolectric launches
 * nothing by itself, so each step reads the intent the previous step recorded: the overview
 * panel's store button gives the tab host, the THEME tab spec gives ThemeTabActivity, and that
 * tab's service request is handled by calling ThemeConfigService directly. The grid is then polled
 * until the fetched list arrives. The finally block clears the property and stops the server so
 * later tests never reach a stopped server.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.store.StoreServer;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;

import java.util.Set;
import java.util.TreeSet;

import model.ThemeItem;
import net.NetUtils;

/** The store, opened from the home screen's edit panel, shows its THEME tab with the themes the store server lists. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

    @Test
    public void storeShowsThemeListFromServer() throws Exception {
        StoreServer server = new StoreServer().theme("Ocean", "Latest", 12).theme("Forest", "Latest", 3).start();
        // The base URL is set before any store screen opens, so every request in this test goes to
        // the local server.
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // AsyncTasks run on a real pool thread; run them inline so the tab setup posts its result in onCreate.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // The home screen's edit panel (a long press on an empty spot) opens the store with its Themes button
            com.gallerio.launcher.Launcher launcher = com.gallerio.launcher.TestApps.startLauncher();
            launcher.getWorkspace().performLongClick();
            // Runs one second of delayed main-thread work after the long press, so the overview
            // panel and its store button are in place before the click.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            launcher.getOverviewPanel().findViewById(R.id.store_button).performClick();
            // The click only records the started intent, so the store activity is built from it on
            // the next lines.
            Intent open = shadowOf(launcher).getNextStartedActivity();
            assertEquals(KKStoreTabHostActivity.class.getName(), open.getComponent().getClassName());
            KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, open).setup().get();
            // Robolectric's TabHost keeps the tab specs and starts no tab activity: start the THEME tab's intent.
            assertEquals("THEME", store.tabHost.getCurrentTabTag());
            Intent themeIntent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(
                    shadowOf(store.tabHost).getSpecByTag("THEME"))).getContentAsIntent();
            assertEquals(ThemeTabActivity.class.getName(), themeIntent.getComponent().getClassName());
            ThemeTabActivity themeTab = Robolectric.buildActivity(ThemeTabActivity.class, themeIntent).setup().get();
            // The theme tab asks ThemeConfigService for the config; run the service it started.
            Intent config = shadowOf(app).getNextStartedService();
            // The service is created but not started; onHandleIntent runs on the test thread, so
            // the config fetch has finished before the looper is idled.
            Robolectric.buildService(ThemeConfigService.class, config).create().get().onHandleIntent(config);
            ShadowLooper.idleMainLooper();
            GridView grid = themeTab.latestView.gridView;
            // Up to 50 passes of 100 ms, about five seconds, waiting for the grid to reach three
            // entries; each pass idles the main looper so results posted from other threads are
            // applied.
            for (int i = 0; i < 50 && grid.getAdapter().getCount() < 3; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(3, grid.getAdapter().getCount()); // two themes and the "more" tile
            Set<String> names = new TreeSet<>(); // the latest list is shuffled
            View cell = null;
            // Only positions 0 and 1 are read, leaving out the "more" tile at position 2; cell is
            // left holding the view for position 1.
            for (int i = 0; i < 2; i++) {
                cell = grid.getAdapter().getView(i, null, grid);
                names.add(((TextView) cell.findViewById(R.id.theme_name)).getText().toString());
            }
            assertEquals("[Forest, Ocean]", names.toString());
            // Tapping a theme not yet downloaded opens its download screen.
            cell.findViewById(R.id.image_view).performClick();
            Intent detail = shadowOf(themeTab).getNextStartedActivity();
            assertEquals(ThemeDownloadActivity.class.getName(), detail.getComponent().getClassName());
            // The download intent carries the tapped ThemeItem under "theme_data", so its name
            // must match the name shown in the tapped cell.
            assertEquals(((TextView) cell.findViewById(R.id.theme_name)).getText().toString(),
                    ((ThemeItem) detail.getSerializableExtra("theme_data")).name);
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
