/*
 * An AsyncTask pair: the worker step reads and parses the file, and the main-thread step hands
 * over the list. callback is set after construction and may be left null.
 */
package loader;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.background.WallpaperListListener;
import app.util.LauncherHelper;

import com.gallerio.launcher.welcomeguide.WallpaperSelectFragment;
import com.tortadex.wallpaper.WallpaperItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the wallpaper catalogue saved by the first-run wallpaper guide ("guide_wallpaper_cfg" in
 * the app's data folder) off the main thread and hands the items to callback.
 */
public final class WallpaperLoadTask extends AsyncTask<Void, Void, ArrayList<WallpaperItem>> {
    public final Context context;
    public WallpaperListListener callback;

    public WallpaperLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<WallpaperItem> doInBackground(Void... voids) {
        // The result is never null: a missing or empty file yields an empty list.
        ArrayList<WallpaperItem> items = new ArrayList<>();
        String cfg = LauncherHelper.readFileText(LauncherHelper.getExternalDataDir(context) + File.separator + "guide_wallpaper_cfg");
        if (!TextUtils.isEmpty(cfg)) {
            WallpaperSelectFragment.parseWallpaperCfg(cfg, items);
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<WallpaperItem> items) {
        // Without a callback the parsed list is simply dropped.
        if (callback != null) {
            callback.onListLoaded(items);
        }
    }
}
