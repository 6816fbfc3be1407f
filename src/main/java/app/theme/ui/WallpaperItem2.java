package app.theme.ui;

import java.util.ArrayList;

/**
 * Plain holder for a wallpaper's name, url and key; all are null until set.
 */
public final class WallpaperItem2 implements java.io.Serializable {
    public String name;
    public String url;
    public String key;
    // Read from the wallpaper store's list (WallpaperUtils.parseWallpapers).
    public String previewUrl;
    public String localPath;
    public String description;
    public String category;
    public String tag;
    public ArrayList<String> categories;
    public int stat;
    public boolean isFree;
    public boolean hasGroup;
    // A downloaded wallpaper of the MINE tab: its thumbnail file and its kind ("normal", a live wallpaper type...).
    public String path;
    public String type;

    public WallpaperItem2() {
    }
}
