/*
 * Static SparseArray mapping key 0 to "_all", filled once when the class loads.
 */
package app.freestyle;

import android.util.SparseArray;

public abstract class ScopeNames {
    public static final SparseArray<String> names;

    static {
        SparseArray<String> sparseArray = new SparseArray<>(1);
        names = sparseArray;
        sparseArray.put(0, "_all");
    }
}
