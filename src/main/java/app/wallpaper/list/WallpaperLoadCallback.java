/*
 * Receives WallpaperLoader results on the main thread: the cached lists, a newer config, or a
 * failure.
 */
package app.wallpaper.list;

import java.util.ArrayList;

public interface WallpaperLoadCallback {
    void onCacheLoad(ArrayList wallpapers, ArrayList categories);

    void onLoadFail(Exception exception);

    void onLoadNewUpdate(ArrayList wallpapers, ArrayList categories);
}
