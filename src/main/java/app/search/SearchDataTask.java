/*
 * A Runnable whose taskId picks a job for the search activity. Id 0 touches views to show top
 * sites, and the default branch posts it with runOnUiThread. Id 1 saves the hot word index. Any
 * other id loads hot words and then top sites: it prefers cached files and otherwise falls back to
 * network requests whose callbacks receive the activity. topSiteList is assigned before id 0 is
 * posted, so the adapter reads the parsed list.
 */
package app.search;

import presets.PresetSettingsCallback;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import app.background.ColorTaskHolder;
import app.wallpaper3.AppUtils;
import app.preview.DelayedTask;
import app.search.morph.BackgroundTask;
import net.NetUtils;
import app.model.index.DensityUtils;
import com.example.search.SearchActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SearchDataTask implements Runnable {
    public final int taskId;
    public final SearchActivity activity;

    public SearchDataTask(SearchActivity searchActivity, int id) {
        this.taskId = id;
        this.activity = searchActivity;
    }

    @Override
    public final void run() {
        // Holds the top sites text; it stays null when no file exists, so the isEmpty check routes
        // to the network.
        String str = null;
        switch (this.taskId) {
            case 0:
                // The section is made visible first, then the adapter gets the new list reference
                // and redraws it.
                this.activity.topSitesBinding.layout.setVisibility(View.VISIBLE);
                this.activity.topSitesAdapter.sites = this.activity.topSiteList;
                this.activity.topSitesAdapter.notifyDataSetChanged();
                return;
            case 1:
                int index = this.activity.hotWordIndex;
                // Stores the current hotWordIndex under "count_hotwords" with a synchronous
                // commit.
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("count_hotwords", index).commit();
                return;
            default:
                File file;
                // The labelled block lets a cache hit skip the network request with break
                // loadHotWords. Hot words load only when the hot word view exists and either no
                // analytics bundle is set or the bundle has a non-empty country.
                loadHotWords:
                if (this.activity.hotWordBinding != null && (this.activity.analyticsBundle == null || !TextUtils.isEmpty(this.activity.analyticsBundle.getString("country")))) {
                    file = DensityUtils.getSearchFile(this.activity, "HotWord.txt");
                    String hotWords = null;
                    if (file != null) {
                        hotWords = DensityUtils.readFileToString(file);
                    }
                    // A missing or empty file skips the freshness check and goes straight to the
                    // network request.
                    if (!TextUtils.isEmpty(hotWords)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentTime = formatter.format(new Date(System.currentTimeMillis()));
                        // When no time was stored, the fixed default differs from today's date, so
                        // the cache counts as expired.
                        String storedTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("hotwords_time", "2017-01-01 00:00:00");
                        // The cached hot words are reused unless the stored time is outdated; unparsable times keep the cache
                        boolean expired = false;
                        try {
                            String[] updateParts = currentTime.split(" ");
                            String[] cachedParts = storedTime.split(" ");
                            String[] currentDate = updateParts[0].split("-");
                            String[] cachedDate = cachedParts[0].split("-");
                            // Any difference in year, month or day marks the cache as expired;
                            // only a same-day match goes on to the clock check.
                            for (int i = 0; i < currentDate.length; i++) {
                                if (Integer.parseInt(currentDate[i]) != Integer.parseInt(cachedDate[i])) {
                                    expired = true;
                                    break;
                                }
                            }
                            if (!expired) {
                                String[] currentClock = updateParts[1].split(":");
                                String[] cachedClock = cachedParts[1].split(":");
                                // On the same day, the cache expires only if the hour or the
                                // minute has grown by more than 2. From stored 10:05, a time of
                                // 10:08 expires, because the minutes differ by 3. A time of 11:04
                                // does not expire, because the hour differs by 1 and the minute by
                                // -1.
                                expired = Integer.parseInt(currentClock[0]) - Integer.parseInt(cachedClock[0]) > 2
                                        || Integer.parseInt(currentClock[1]) - Integer.parseInt(cachedClock[1]) > 2;
                            }
                        } catch (Exception e) {
                        }
                        if (!expired) {
                            // On a cache hit, the text is parsed here and BackgroundTask id 8 is
                            // posted to the UI thread.
                            this.activity.hotWordList = DensityUtils.parseHotWords(hotWords);
                            this.activity.runOnUiThread(new BackgroundTask(this.activity, 8));
                            break loadHotWords;
                        }
                    }
                    try {
                        // On the network path, DelayedTask id 2 is posted to the UI thread before
                        // the request. The request sends analyticsBundle, and ColorTaskHolder id 7
                        // receives the reply. Failures are only logged.
                        this.activity.runOnUiThread(new DelayedTask(this.activity, 2));
                        AppUtils.requestString(NetUtils.storeUrl("https://service.example/hot/gethotword.php"), this.activity.analyticsBundle, new ColorTaskHolder(7, this.activity, this.activity));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Top sites load whether or not hot words were needed, and this also runs after
                // the break.
                if (this.activity.topSitesBinding != null) {
                    try {
                        file = DensityUtils.getSearchFile(this.activity, "TopSites.txt");
                        if (file != null) {
                            str = DensityUtils.readFileToString(file);
                        }
                        if (TextUtils.isEmpty(str)) {
                            // With no cached text, the request sends an empty Bundle, and
                            // PresetSettingsCallback id 12 receives the reply.
                            AppUtils.requestString(NetUtils.storeUrl("https://service.example/hot/gethotsite.php"), new Bundle(), new PresetSettingsCallback(this.activity, 12));
                        } else {
                            this.activity.topSiteList = DensityUtils.parseSiteInfos(str);
                            // The text is parsed on this thread, and a new task with id 0 then
                            // shows the result on the UI thread.
                            this.activity.runOnUiThread(new SearchDataTask(this.activity, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
