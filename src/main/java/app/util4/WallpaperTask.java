/*
 * Background job with two modes chosen by type. Mode 0 queries the wallpaper info and discards it;
 * any other value rebuilds ThemeCache.recents from the JSON returned by ThemeCache.loadJson. The
 * rebuild parses outside any lock. It then replaces the cached list's contents while holding that
 * list's monitor, so code that locks the same list does not see a half-filled list.
 */
package app.util4;

import android.app.WallpaperManager;
import android.content.Context;
import android.text.TextUtils;

import app.config.RecentItem;
import app.iconpicker.ThemeCache;
import app.wallpaper3.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperTask
implements Runnable {
    public final Context context;
    public final int type;

    public WallpaperTask(final Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                this.checkWallpaperInfo(context);
                break;
            }
            default: {
                this.loadRecents(context);
                break;
            }
        }
    }

    private final void checkWallpaperInfo(Context context) {
        try {
            WallpaperManager.getInstance(context).getWallpaperInfo();
            HashSet hashSet = WallpaperObserver.listeners;
            return;
        } catch (Exception exception) {
        }
    }

    private final void loadRecents(Context context) {
        JSONObject object;
        String json = ThemeCache.loadJson(context);
        object = null;
        try {
            // Empty or missing JSON, or JSON that fails to parse, leaves object null, so the cache
            // is not touched.
            if (!TextUtils.isEmpty(json)) {
                object = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<RecentItem> items = new ArrayList<RecentItem>();
        if (object != null) {
            try {
                // Entries that are not objects, or that have an empty pkgname, are skipped.
                // optString returns an empty string for absent keys, so the other fields may be
                // empty.
                JSONArray recentsArray = object.optJSONArray("recents");
                if (recentsArray != null) {
                    for (int i = 0; i < recentsArray.length(); ++i) {
                        JSONObject entry = recentsArray.optJSONObject(i);
                        if (entry == null) continue;
                        String appName = entry.optString("appname");
                        String packageName = entry.optString("pkgname");
                        String description = entry.optString("app_description");
                        String icon = entry.optString("icon");
                        String bigResource = entry.optString("big_resource");
                        String trackLink = entry.optString("tracklink");
                        entry.optInt("ad_interval_min");
                        if (TextUtils.isEmpty(packageName)) continue;
                        RecentItem recentItem = new RecentItem(appName, icon, packageName, trackLink, description, bigResource);
                        items.add(recentItem);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // When AppUtils.isNotEmpty(items) is false, the previously cached list is kept rather than
        // cleared.
        if (AppUtils.isNotEmpty(items)) {
            ArrayList cachedRecents = ThemeCache.recents;
            synchronized (cachedRecents) {
                ThemeCache.recents.clear();
                if (AppUtils.isNotEmpty(items)) {
                    // Example: if three entries are parsed and one package has a launch intent,
                    // two items end up in the cache. An exception while checking an item drops
                    // only that item.
                    for (RecentItem recentItem : items) {
                        try {
                            // Apps that are already installed are skipped
                            if (context.getPackageManager()
                                        .getLaunchIntentForPackage(recentItem.packageName) != null) continue;
                            ThemeCache.recents.add(recentItem);
                            continue;
                        } catch (Exception exception) {}
                    }
                }
                return;
            }
        }
    }
}
