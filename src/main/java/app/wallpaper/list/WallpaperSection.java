/*
 * Describes one entry of the wallpaper grid; its type picks the holder, span and tap action, and
 * each type reads its own field: title for headers, items for the top-liked strip and item for
 * wallpaper tiles.
 */
package app.wallpaper.list;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;

public final class WallpaperSection {

    /**
     * The type codes are distinct powers of two.
     */
    public final static int TYPE_TITLE = 0x08;

    public final static int TYPE_WALLPAPER = 0x02;
    public final static int TYPE_ORIGINAL = 0x40;
    public final static int TYPE_EDIT = 0x01;
    public final static int TYPE_VIDEO = 0x10;
    public final static int TYPE_PIC_MOTION = 0x20;
    public final static int TYPE_MORE = 0x80;

    public final static int TYPE_TOP_LIKE = 0x04;

    // TYPE_TITLE
    public String title;

    // TYPE_TOP_LIKE
    public ArrayList items;

    // TYPE_WALLPAPER
    public WallpaperItem item;

    public int type;
}
