/*
 * Callback that receives the wallpaper list once WallpaperListLoader finishes.
 */
package app.background;

import java.util.ArrayList;

public interface WallpaperListListener {
    void onListLoaded(ArrayList arrayList);
}
