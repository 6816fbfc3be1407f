/*
 * A callback through which a view gets its item back so it can redraw from the item's changed icon
 * fields.
 */
package com.gallerio.launcher;

/**
 * A view showing an item whose icon the icon cache loads later; told to redraw it when it is in.
 */
public interface IconCache$ItemInfoUpdateReceiver {
    void reapplyItemInfo(ItemInfoWithIcon info);
}
