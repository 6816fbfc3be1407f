/*
 * Covers two rules of the search screen. In ranking, labels that hold the typed text come before
 * labels that only match it through word initials, matching ignores case, and no match hides the
 * result panel. In the hot-word cache, words saved in the cache file are shown while their saved
 * time counts as current and are fetched from the store server once it is old. The screen is not
 * made visible, so the result list is measured and laid out by hand before view holders are read.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.index.DensityUtils;
import com.example.search.model.HotWordInfo;
import com.example.store.StoreServer;
import com.gallerio.launcher.TestApps;
import com.welrovan.parallax.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The search screen's rules: how typed text ranks apps, and when cached hot words are reused. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @Test
    public void wholeLabelMatchesRankBeforeInitialsAndNoMatchHidesTheResults() throws Exception {
        // "Gmail" holds "gm" as a run of letters, while "Game Mode" matches only through its
        // initials G and M.
        TestApps.addApp("Game Mode");
        TestApps.addApp("Gmail");
        TestApps.startLauncher();
        // Without visible() nothing lays out the list, so the measure and layout calls below are
        // needed.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // Upper case matches; "Gmail" holds "gm", "Game Mode" only has it as initials, so it ranks after
        search.searchInput.setText("GM");
        RecyclerView results = search.searchResultList;
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("Gmail", title(results, 0));
        assertEquals("Game Mode", title(results, 1));

        search.searchInput.setText("zzq");
        // A query with no match hides the whole result layout, not just the rows.
        assertEquals(View.GONE, search.searchResultLayout.getVisibility());
    }

    /**
     * Reads the title of the row at a position. It needs a prior layout pass, or the view holder
     * is null and this throws.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void cachedHotWordsAreReusedUntilOutdatedThenFetchedAgain() throws Exception {
        StoreServer server = new StoreServer().start();
        server.hotWords.add("aurora");
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only the hot_word card is enabled.
        RuntimeEnvironment.getApplication().getSharedPreferences("card", 0).edit().putString("search_card_list", "hot_word").commit();
        try {
            // Saved just now, the cache counts as current, so "cached" is shown even though the
            // server offers "aurora". The time is written in the same pattern the stored value
            // uses.
            assertEquals("cached", firstHotWord(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            // An old saved time makes the cache outdated, so the screen fetches the server's word.
            assertEquals("aurora", firstHotWord("2017-01-01 00:00:00"));
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }

    /** Opens search with "cached" saved as the hot words at the given time; the first hot word it shows. */
    private static String firstHotWord(String savedAt) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Each call rewrites the cache file, so both runs start from the same cached word and
        // differ only in the saved time.
        DensityUtils.Companion.writeSearchFile(app, "{\"hotword\":[{\"title\":\"cached\",\"title_link\":\"\",\"news_date\":\"\"}]}", "HotWord.txt");
        // The cache's age is set through hotwords_time in the default preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("hotwords_time", savedAt).commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waits for up to 100 rounds of a 200 ms looper advance plus a 50 ms sleep. If the list is
        // still empty after that, the get(0) below throws.
        for (int i = 0; i < 100 && search.hotWordDisplayList.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return ((HotWordInfo) search.hotWordDisplayList.get(0)).title;
    }
}
