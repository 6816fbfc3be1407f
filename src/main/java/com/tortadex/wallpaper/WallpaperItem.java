/*
 * Describes a wallpaper entry and moves it between screens as a Parcelable; CREATOR reads back
 * what writeToParcel writes.
 */
package com.tortadex.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import app.wallpaper.list.ParcelCreator;

/**
 * One wallpaper of the online wallpaper list (config "data" entries): what it is called, where its
 * preview and files are, its type (0-6 picks the live wallpaper kind), counters and whether it is a
 * prime wallpaper. The id is the name unless the config or a parcel gives another.
 */
public class WallpaperItem implements Parcelable {
    /**
     * ParcelCreator with argument 0 does the reading, so any field added to writeToParcel must be
     * read there at the same position.
     */
    public static final Parcelable.Creator<WallpaperItem> CREATOR = new ParcelCreator(0);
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
        // This constructor uses the name as the id; the empty constructor leaves every field at
        // its default.
        this.id = name;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /** Writes the fields in the order app.wallpaper.list.ParcelCreator reads them back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these fields cross a parcel; previewPath, hdWallpaperUrl, hdWallpaperSize, tabsCn,
        // categoryCn, upvotes and downloaded are not written.
        dest.writeString(name);
        dest.writeString(previewUrl);
        dest.writeString(id);
        // Booleans go out as bytes, 1 or 0.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeStringArray(imageUrls);
        dest.writeStringArray(imageNames);
        dest.writeString(thumbPath);
        dest.writeLong(size);
        dest.writeInt(likes);
        dest.writeInt(downloads);
        dest.writeInt(order);
        dest.writeInt(type);
        dest.writeString(category);
        dest.writeString(author);
        dest.writeString(downloadUrl);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (live ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeByte((byte) (prime ? 1 : 0));
        dest.writeStringArray(tabs);
        dest.writeString(url);
        dest.writeInt(version);
    }
}
