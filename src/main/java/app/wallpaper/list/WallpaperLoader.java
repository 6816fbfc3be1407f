/*
 * Loads the live wallpaper catalogue off the main thread. It first parses the cached config file
 * into the shared wallpaper and category lists and, if any wallpapers came out, reports them
 * through onCacheLoad. It then fetches a small JSON document whose wallpaper_cfg field gives the
 * URL of the full config. When that config's version is higher than the cached one, it replaces
 * the lists and rewrites the cache. The listener receives the same two list objects in every
 * callback and has to be set before the task runs.
 */
package app.wallpaper.list;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortadex.wallpaper.WallpaperItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.index.DensityUtils;
import app.util.LauncherHelper;
import net.NetUtils;
import widgetinfo.DefaultWidgetProvider;

public final class WallpaperLoader extends AsyncTask<Void, Void, Boolean> {
    public final ArrayList loadedWallpapers;
    public final ArrayList loadedCategories;
    /**
     * Held weakly, so if the context is collected the cache is skipped and saveConfig writes
     * nothing.
     */
    public final WeakReference contextRef;
    public WallpaperLoadCallback listener;
    /**
     * Holds any exception from doInBackground; onPostExecute reports it only when nothing at all
     * was loaded.
     */
    public Exception lastException;
    public boolean primeOnly;
    public final int appVersion;

    public WallpaperLoader(Context context) {
        loadedWallpapers = new ArrayList();
        loadedCategories = new ArrayList();
        listener = null;

        primeOnly = false;
        contextRef = new WeakReference(context);
        // With primeOnly true, parseConfig keeps only entries of type 6.
        primeOnly = true;
        // Entries whose cfg_version exceeds this value are skipped by parseConfig.
        appVersion = 3;
    }

    /**
     * Appends one WallpaperItem per accepted data entry and one DefaultWidgetProvider per
     * category_list entry. A missing name, url or preview makes getString throw, and the catch
     * returns at once, so earlier entries stay in the lists and categories are skipped.
     */
    public static void parseConfig(JSONObject config, ArrayList wallpapers, ArrayList categories, boolean primeOnly, int appVersion) {
        try {
            int cfgVersion;
            JSONArray dataArray = config.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                String name = item.getString("name");

                WallpaperItem wallpaperItem = new WallpaperItem(name);

                String url = item.getString("url");
                String preview = item.getString("preview");
                int version = item.optInt("version", 0);
                long size = item.optLong("size", 0);
                int downloads = item.optInt("downloads", 0);
                int upvote = item.optInt("upvote", 0);

                int type = item.optInt("type", 0);
                String category = item.optString("category", "");
                String categoryCN = item.optString("category_cn", "");

                String hdWp = item.optString("hd_wallpaper", "");
                long hdWpSize = item.optLong("hd_wallpaper_size", 0);
                boolean prime = item.optInt("prime", 0) == 1;

                // Example: with appVersion 3, an entry declaring cfg_version 4 is skipped, while
                // an entry without the field counts as 1 and passes.
                cfgVersion = item.optInt("cfg_version", 1);
                if (cfgVersion <= appVersion) {
                    if (!primeOnly || type == 6) {
                        String[] tags = null;
                        // An absent or empty tab array leaves tags null rather than an empty
                        // array.
                        JSONArray tagsArray = item.optJSONArray("tab");
                        if (tagsArray != null && tagsArray.length() > 0) {
                            tags = new String[tagsArray.length()];
                            for (int j = 0; j < tagsArray.length(); j++) {
                                tags[j] = tagsArray.getString(j);
                            }
                        }

                        String[] tagsCN = null;
                        tagsArray = item.optJSONArray("tab_cn");
                        if (tagsArray != null && tagsArray.length() > 0) {
                            tagsCN = new String[tagsArray.length()];
                            for (int j = 0; j < tagsArray.length(); j++) {
                                tagsCN[j] = tagsArray.getString(j);
                            }
                        }

                        wallpaperItem.url = url;
                        wallpaperItem.previewUrl = preview;
                        wallpaperItem.version = version;
                        wallpaperItem.size = size;
                        wallpaperItem.downloads = downloads;
                        wallpaperItem.upvotes = upvote;
                        wallpaperItem.tabs = tags;
                        wallpaperItem.tabsCn = tagsCN;
                        wallpaperItem.type = type;
                        wallpaperItem.category = category;
                        wallpaperItem.categoryCn = categoryCN;
                        wallpaperItem.hdWallpaperUrl = hdWp;
                        wallpaperItem.hdWallpaperSize = hdWpSize;
                        wallpaperItem.prime = prime;
                        wallpapers.add(wallpaperItem);
                    }
                }
            }

            // The category list is optional; without it, categories gains nothing.
            JSONArray categoryListArray = config.optJSONArray("category_list");
            if (categoryListArray != null) {
                for (int i = 0; i < categoryListArray.length(); i++) {
                    JSONObject item = categoryListArray.getJSONObject(i);
                    String name = item.optString("category_name");
                    String nameCN = item.optString("category_name_cn");
                    String preview = item.optString("category_preview");
                    String type = item.optString("type");
                    int order = item.optInt("order_in_type");
                    DefaultWidgetProvider category = new DefaultWidgetProvider();
                    categories.add(category);
                }
            }
        } catch (Exception ignored) {
            return;
        }
    }

    /**
     * Replaces the cache file with the raw config text; nothing happens without a context.
     */
    public static void saveConfig(Context context, String cfgStr) {
        if (context != null) {
            String dataDir = LauncherHelper.getExternalDataDir(context);
            String path = dataDir + File.separator + "live_wallpaper_cfg";

            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }

            LauncherHelper.writeTextFile(path, cfgStr);
        }
    }

    @Override
    public final Boolean doInBackground(Void... param) {
        try {
            Context context = (Context) contextRef.get();
            ArrayList wallpapers = loadedWallpapers;
            ArrayList categories = loadedCategories;
            int appVersion = this.appVersion;
            boolean primeOnly = this.primeOnly;

            // Stays 0 when there is no cache or it fails to parse, so any server version above 0
            // counts as newer.
            int cacheVersion = 0;

            if (context != null) {
                String dataDir = LauncherHelper.getExternalDataDir(context);
                String path = dataDir + File.separator + "live_wallpaper_cfg";

                String cacheStr = LauncherHelper.readFileText(path);
                if (!TextUtils.isEmpty(cacheStr)) {
                    try {
                        JSONObject config = new JSONObject(cacheStr);
                        cacheVersion = config.optInt("version", 0);
                        WallpaperLoader.parseConfig(config, wallpapers, categories, primeOnly, appVersion);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                // Cached data is published before the network fetch so the listener can show it
                // early.
                if (!wallpapers.isEmpty()) {
                    publishProgress(new Void[0]);
                }
            }

            // Two-step fetch: this response only names the URL of the real config, which is
            // fetched next. Any network or JSON failure jumps to the catch below.
            String response = DensityUtils.fetchText(NetUtils.storeUrl("https://config-server.example/livewpcfg.php?p=livewpapp"), new Bundle());

            JSONObject jResp = new JSONObject(response);
            String cfgUrl = jResp.getString("wallpaper_cfg");
            String content = DensityUtils.fetchText(cfgUrl, new Bundle());

            JSONObject config = new JSONObject(content);
            int newVersion = config.optInt("version", 0);

            // Example: cache at version 5 and server at 5 returns false with the cached lists
            // untouched, while a server at 6 returns true.
            if (newVersion > cacheVersion) {
                ArrayList nwps = new ArrayList();
                ArrayList categories2 = new ArrayList();

                parseConfig(config, nwps, categories2, primeOnly, appVersion);
                // Each list is replaced only if the new config filled it, so a config without a
                // category_list keeps the cached categories.
                if (!nwps.isEmpty()) {
                    wallpapers.clear();
                    wallpapers.addAll(nwps);
                }

                if (!categories2.isEmpty()) {
                    categories.clear();
                    categories.addAll(categories2);
                }

                // The raw text is saved instead of the parsed lists, so the next run re-parses it
                // with its own filters.
                WallpaperLoader.saveConfig(context, content);
                return Boolean.valueOf(true);
            }

            return Boolean.valueOf(false);
        } catch (Exception ex) {
            lastException = ex;
        }

        return Boolean.valueOf(false);
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // True means a newer config replaced the lists. False with an exception and both lists
        // empty is a failure. False otherwise, such as no newer version or a failure after cached
        // data was shown, triggers no further callback.
        if (listener != null) {
            boolean changed = aBoolean.booleanValue();
            ArrayList wallpapers = loadedWallpapers;
            ArrayList categories = loadedCategories;

            if (changed) {
                listener.onLoadNewUpdate(wallpapers, categories);
            }
            else if (lastException != null && wallpapers.isEmpty() && categories.isEmpty()) {
                listener.onLoadFail(lastException);
            }
        }
    }

    /**
     * Runs on the main thread after publishProgress, handing over the lists filled from the cache.
     */
    @Override
    public final void onProgressUpdate(Void[] param) {
        super.onProgressUpdate(param);

        if (listener != null) {
            listener.onCacheLoad(loadedWallpapers, loadedCategories);
        }
    }
}
