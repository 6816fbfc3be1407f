package com.tortadex.wallpaper;

/**
 * One wallpaper of the online wallpaper list (config "data" entries): what it is called, where its
 * preview and files are, its type (0-6 picks the live wallpaper kind), counters and whether it is a
 * prime wallpaper. The id is the name unless the config or a parcel gives another.
 */
public class WallpaperItem {
    public String name;
    public String id;
    public String url;
    public String previewUrl;
    public String previewPath;
    public String thumbPath;
    public String downloadUrl;
    public String hdWallpaperUrl;
    public long hdWallpaperSize;
    public String[] imageUrls;
    public String[] imageNames;
    public String[] tabs;
    public String[] tabsCn;
    public String category;
    public String categoryCn;
    public String author;
    public long size;
    public int version;
    public int likes;
    public int downloads;
    public int upvotes;
    public int order;
    public int type;
    public long updateTime;
    public long createTime;
    public boolean enabled;
    public boolean live;
    public boolean prime;
    public boolean downloaded;

    public WallpaperItem() {
    }

    public WallpaperItem(String name) {
        this.name = name;
        this.id = name;
    }
}
