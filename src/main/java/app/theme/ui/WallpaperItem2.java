package app.theme.ui;

/**
 * Plain holder for a wallpaper's name, url and key; all are null until set.
 */
public final class WallpaperItem2 {
    public String name;
    public String url;
    public String key;

    public WallpaperItem2() {
    }
}
