/*
 * Adds the icon bitmap, its low-resolution flag and the sort string to ItemInfo. The copy
 * constructor carries all three along with the base fields.
 */
package com.gallerio.launcher;

import android.graphics.Bitmap;

/**
 * An item drawn with an icon bitmap (apps and shortcuts), filled in by the icon cache.
 */
public abstract class ItemInfoWithIcon extends ItemInfo {
    public Bitmap iconBitmap;
    /** True while iconBitmap holds the low resolution icon that is swapped later. */
    public boolean usingLowResIcon;
    /** The string the drawer sorts the item by: the title, or its Latin reading. */
    public String compareStr;

    protected ItemInfoWithIcon() {
    }

    protected ItemInfoWithIcon(ItemInfoWithIcon info) {
        super(info);
        // The bitmap is shared by reference, so changing its pixels shows in both items.
        iconBitmap = info.iconBitmap;
        usingLowResIcon = info.usingLowResIcon;
        compareStr = info.compareStr;
    }
}
