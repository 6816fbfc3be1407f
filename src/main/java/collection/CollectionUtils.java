package collection;

import java.util.Collection;

public abstract class CollectionUtils {

    /**
     * True when the collection exists and holds at least one element.
     */
    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }
}
