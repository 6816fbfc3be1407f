/*
 * Orders FavoriteEntry objects with nulls first, then by ascending group, then by newest
 * lastAccess within a group. Example: group 1 sorts before group 3 because 1 - 3 is negative.
 */
package favorite;

import java.util.Comparator;

public final class ComponentOrderComparator implements Comparator {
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

        if (a.group == b.group) {
            //比較
            return Long.compare(b.lastAccess, a.lastAccess);
        } else {
            return a.group - b.group;
        }
    }
}
