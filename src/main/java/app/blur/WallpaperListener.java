/*
 * Declares one callback with no arguments; implementers fetch whatever they need themselves.
 */
package app.blur;

/**
 * Told by WallpaperDataStore when the wallpaper or its blurred copy changes, so it can reread its
 * blur style and redraw.
 */
public interface WallpaperListener {
    void applyStyle();
}
