/*
 * Callback contract for being told that the wallpaper changed.
 */
package app.util4;

public interface WallpaperChangeListener {
    void onWallpaperChange();
}
