/*
 * Runs a cache reload on target: kind 15 rebuilds WallpaperDataStore's wallpaper and blur, and any
 * other kind reloads ThemeCache.themes from the saved config and needs a Context. The wallpaper
 * path prefers the bitmap already held and falls back to the system's static wallpaper. It then
 * writes a blurred copy to disk and always posts the store's change listener. The theme path
 * parses into a local list and swaps ThemeCache.themes only when something was found.
 */
package androidx.core.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.blur.WallpaperDataStore;
import app.iconpicker.ThemeCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's merged runnables (placed in this package by R8), one job per kind: 15 refreshes the
 * wallpaper bitmap and its blurred copy in WallpaperDataStore, 19 reloads the cached theme list
 * from the saved config.
 */
public final class CacheReloadRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CacheReloadRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 15) {
            updateWallpaper((WallpaperDataStore) target);
        } else {
            loadThemes((Context) target);
        }
    }

    /**
     * Takes the bitmap last set through the app, or else the current static wallpaper, blurs it and
     * saves the blur as the "blur" file that loadBlurFromDisk reads; then the listeners redraw on
     * the main thread.
     */
    private static void updateWallpaper(WallpaperDataStore store) {
        Bitmap source = store.cachedBitmap;
        // getWallpaperInfo is null only when no live wallpaper is set, so a live wallpaper is
        // never read here.
        if (source == null && store.wallpaperManager != null && store.wallpaperManager.getWallpaperInfo() == null) {
            try {
                Drawable drawable = store.wallpaperManager.getDrawable();
                // Only a bitmap-backed drawable gives pixels. Any other drawable leaves source
                // null.
                if (drawable instanceof BitmapDrawable) {
                    source = ((BitmapDrawable) drawable).getBitmap();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (source != null) {
            store.wallpaperBitmap = source;
            Bitmap blur = store.blurBitmap(source);
            if (blur != null) {
                store.wallpaperBlur = blur;
                File file = new File(new ContextWrapper(store.context).getDir("image", 0), "blur");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality of 100 has no effect. getDir with mode 0
                    // gives a private directory.
                    blur.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (store.wallpaperBlur == null) {
            // Without a readable wallpaper the blur saved last time is used.
            store.wallpaperBlur = WallpaperDataStore.loadBlurFromDisk(store.context);
        }
        // The listener is posted in every case, even when nothing changed. A missing handler is
        // replaced by one on the main looper.
        Handler handler = store.handler != null ? store.handler : new Handler(Looper.getMainLooper());
        handler.post(store.wallpaperChangeListener);
    }

    /**
     * Parses the "themes" array of the saved config into ThemeCache.themes. Entries without a
     * theme_name are skipped; a missing or unreadable config leaves the list as it was.
     */
    private static void loadThemes(Context context) {
        ArrayList items = new ArrayList();
        try {
            String json = ThemeCache.loadJson(context);
            JSONArray array = TextUtils.isEmpty(json) ? null : new JSONObject(json).optJSONArray("themes");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject theme = array.optJSONObject(i);
                if (theme != null && !TextUtils.isEmpty(theme.optString("theme_name"))) {
                    items.add(theme);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because only a non-empty result is swapped in, an array whose entries all lack a
        // theme_name also keeps the previous themes.
        if (!items.isEmpty()) {
            synchronized (ThemeCache.themes) {
                // Clearing and refilling under the list's own lock means readers that take that
                // lock never see it half empty.
                ThemeCache.themes.clear();
                ThemeCache.themes.addAll(items);
            }
        }
    }
}
