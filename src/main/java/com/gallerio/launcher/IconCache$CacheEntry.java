/*
 * Plain mutable holder filled by the icon cache. Title and content description start empty rather
 * than null; the bitmaps start null.
 */
package com.gallerio.launcher;

import android.graphics.Bitmap;

/**
 * One icon cache entry: the (themed) icon and title of an activity or package.
 */
public class IconCache$CacheEntry {
    public Bitmap icon;
    public CharSequence title = "";
    public CharSequence contentDescription = "";
    /** True while icon holds the low resolution icon. */
    public boolean isLowResIcon;
    /** Monochrome layer of a layered icon, used by the wallpaper adapter themes. */
    public Bitmap mono;
    /** True when mono came from the icon's own monochrome layer rather than its foreground. */
    public boolean realMono;
    /** Dominant colour of the unthemed icon; 0 when not measured. */
    public int iconColor;
}
