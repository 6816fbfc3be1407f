/*
 * Orders item infos by rank; on a rank tie it orders by row, then by column. For example, two
 * items of equal rank with cellY 2 and cellY 1 sort the cellY 1 item first.
 */
package com.gallerio.launcher.folder;

import com.gallerio.launcher.ItemInfo;

import java.util.Comparator;

final class Folder$21 implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        ItemInfo itemInfo = (ItemInfo) o;
        ItemInfo itemInfo2 = (ItemInfo) o2;
        if (itemInfo.rank == itemInfo2.rank) {
            return (itemInfo.cellY == itemInfo2.cellY) ? itemInfo.cellX - itemInfo2.cellX : itemInfo.cellY - itemInfo2.cellY;
        }
        return itemInfo.rank - itemInfo2.rank;
    }

    public Folder$21() {
    }
}
