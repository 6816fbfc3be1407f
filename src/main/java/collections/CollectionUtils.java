/*
 * Holds only static helpers; the private constructor stops anyone from making an instance.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;

/** Small list builders for Java callers of Kotlin-style collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** A new mutable list holding the given elements in order. */
    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that the caller can grow.
        // Calling with no arguments gives an empty list.
        return new ArrayList<>(Arrays.asList(elements));
    }
}
