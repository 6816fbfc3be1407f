/*
 * Matches null elements, for example so removeIf can drop them; a non-null value that is not an
 * ItemInfo fails the cast.
 */
package app.sort;

import com.gallerio.launcher.ItemInfo;

import java.util.function.Predicate;

public final class NullItemPredicate implements Predicate {

    public final boolean test(Object value) {
        return (ItemInfo) value == null;
    }
}
