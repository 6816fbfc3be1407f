/*
 * Sorts FavoriteEntry objects with nulls first, then newest lastAccess first: 200 comes before 100
 * because Long.compare(100, 200) is negative.
 */
package favorite;

import java.util.Comparator;

public final class LastAccessComparator implements Comparator {
    @Override
    public final int compare(Object x, Object y) {
        FavoriteEntry a = (FavoriteEntry) x;
        FavoriteEntry b = (FavoriteEntry) y;
        if (a == null && b == null)
            return 0;

        if (a == null)
            return -1;

        if (b == null)
            return 1;

        //比較
        return Long.compare(b.lastAccess, a.lastAccess);
    }
}
