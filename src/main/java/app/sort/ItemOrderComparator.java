/*
 * Orders items one of two ways, chosen by the constructor argument. Order 0 compares ItemInfo
 * objects by container, ascending. Any other value compares ThemeItem objects by lastModified,
 * newest first.
 */
package app.sort;

import com.welrovan.theme.store.MineThemeView;
import com.gallerio.launcher.ItemInfo;
import model.ThemeItem;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator<Object> {

    public final int order;

    public ItemOrderComparator(int order) {
        this.order = order;
    }

    /**
     * Each element must match the type expected for the chosen order; otherwise the cast throws
     * ClassCastException.
     */
    public final int compare(Object o, Object o2) {
        switch (order) {
            case 0:
                return Long.compare(((ItemInfo) o).container, ((ItemInfo) o2).container);
            default:
                int position = MineThemeView.DEFAULT_VALUE;
                long time = ((ThemeItem) o).lastModified;
                long otherTime = ((ThemeItem) o2).lastModified;
                if (time > otherTime) {
                    return -1;
                } else if (time == otherTime) {
                    return 0;
                } else {
                    return 1;
                }
        }
    }
}
