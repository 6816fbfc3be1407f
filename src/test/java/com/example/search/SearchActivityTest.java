/*
 * Drives the search screen from the home screen's search bar. Typed text filters installed apps
 * and a tapped result launches the app. Each engine in the picker gets the query in its URL, and
 * characters such as spaces and '&' stay part of that query. Hot words and top sites are loaded
 * from a local store server, and a tapped hot word opens its news page. The server base URL is set
 * through a system property that is cleared in finally.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;
import com.welrovan.parallax.R;

import com.example.store.StoreServer;

import items.TopSiteItem;
import com.example.search.model.HotWordInfo;
import net.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** The home screen's search bar opens search: typing finds the app, a web search goes to the chosen engine. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typedQueryShowsTheAppAndWebSearchGoesToTheChosenEngine() throws Exception {
        // Two apps are added so that "cam" has to filter one of them out.
        TestApps.addApp("Camera");
        TestApps.addApp("Maps");
        Launcher launcher = TestApps.startLauncher();
        // The search widget is inflated on its own with the launcher as its context. Clicking its
        // content starts the search activity through the launcher.
        LayoutInflater.from(launcher).inflate(R.layout.search_widget_layout, null).findViewById(R.id.search_content).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        // visible() attaches the screen to a window, so the list gets a real layout pass instead
        // of the hand-made measure used in other tests.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().visible().get();

        search.searchInput.setText("cam");
        // The screen's own layout pass places the result row
        ShadowLooper.idleMainLooper();
        RecyclerView results = search.searchResultList;
        assertEquals(1, results.getAdapter().getItemCount());
        RecyclerView.ViewHolder hit = results.findViewHolderForAdapterPosition(0);
        assertEquals("Camera", ((TextView) hit.itemView.findViewById(R.id.title)).getText().toString());
        // isShown and a positive height show the row was laid out on screen, not just bound in the
        // adapter.
        assertTrue(hit.itemView.isShown() && hit.itemView.getHeight() > 0);
        hit.itemView.findViewById(R.id.icon).performClick();
        assertEquals("com.example.camera", shadowOf(search).getNextStartedActivity().getComponent().getPackageName());

        // Each engine of the picker gets the query
        int[] radios = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6};
        // The URLs are in the same order as the radio ids, and the raw query "cam" is appended to
        // each.
        String[] urls = {"https://www.google.com/search?q=", "https://bing.com/search?q=", "https://search.yahoo.com/search?p=",
                "https://yandex.com/search/?text=", "https://i.duckduckgo.com/?q=", "https://www.baidu.com/s?wd="};
        for (int i = 0; i < radios.length; i++) {
            search.engineRadioGroup.check(radios[i]);
            search.findViewById(R.id.top_search).performClick();
            Intent web = shadowOf(search).getNextStartedActivity();
            // The started intent wraps the view intent in EXTRA_INTENT. Null checks turn a missing
            // intent into an assertion failure that shows the expected URL, instead of a
            // NullPointerException.
            Intent view = web == null ? null : web.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(urls[i] + "cam", view == null ? null : view.getDataString());
        }
    }

    @Test
    public void webSearchSendsTheWholeQueryToTheEngine() throws Exception {
        // No apps are added because this test never looks at app results.
        Launcher launcher = TestApps.startLauncher();
        LayoutInflater.from(launcher).inflate(R.layout.search_widget_layout, null).findViewById(R.id.search_content).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().visible().get();

        // Spaces and an ampersand stay part of the query the engine reads
        search.searchInput.setText("tom & jerry");
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.top_search).performClick();
        Intent view = shadowOf(search).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // getQueryParameter decodes the value, so this passes only if the space and '&' were
        // percent-encoded. A raw '&' would end q at "tom ". The check reads "q", so the engine
        // picked by default must use that parameter.
        assertEquals("tom & jerry", Uri.parse(view.getDataString()).getQueryParameter("q"));
    }

    @Test
    public void hotWordsAndTopSitesComeFromTheServer() throws Exception {
        StoreServer server = new StoreServer().start();
        server.hotWords.add("aurora");
        server.topSites.put("facebook", "https://www.facebook.com");
        server.topSites.put("google", "https://www.google.com");
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        // External storage is reported as mounted before the screen opens.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        try {
            // Both the hot_site and hot_word cards are enabled, so both lists are loaded.
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("card", 0).edit()
                    .putString("search_card_list", "hot_site;hot_word").commit();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
            // Each round moves the looper clock on by 200 ms so delayed posts run, then sleeps 50
            // ms for network threads. It stops once both lists have data, or after 100 rounds.
            for (int i = 0; i < 100 && (search.hotWordList.isEmpty() || search.topSiteList.isEmpty()); i++) {
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            assertEquals("aurora", ((HotWordInfo) search.hotWordList.get(0)).title);
            // A tap on the hot word opens its news page
            android.view.View word = search.hotWordBinding.recyclerView.getChildAt(0), decor = search.getWindow().getDecorView();
            int[] at = new int[2];
            word.getLocationInWindow(at);
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
            ShadowLooper.idleMainLooper();
            Intent news = shadowOf(search).getNextStartedActivity();
            // Either form is accepted: a wrapper carrying the view intent in EXTRA_INTENT, or the
            // view intent itself.
            Intent page = news.hasExtra(Intent.EXTRA_INTENT) ? news.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : news;
            assertEquals(server.baseUrl() + "/news/aurora", page.getDataString());
            assertEquals(2, search.topSiteList.size());
            // The list is expected to keep the server's order, with the second site put at index
            // 1.
            assertEquals("https://www.google.com", ((TopSiteItem) search.topSiteList.get(1)).url);
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
