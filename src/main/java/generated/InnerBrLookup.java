/*
 * Maps data-binding variable ids to their names in a one-entry table filled once when the class
 * loads.
 */
package generated;

import android.util.SparseArray;

/** Binding variable ids of the theme store's layouts to their names; only "_all" (0) exists. */
public abstract class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
        sKeys.put(0, "_all");
    }
}
