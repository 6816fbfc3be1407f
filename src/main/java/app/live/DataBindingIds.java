/*
 * Static lookup from ids 0 and 1 to the names "_all" and "pic_motion", filled once when the class
 * loads.
 */
package app.live;

import android.util.SparseArray;

public abstract class DataBindingIds {
    public static final SparseArray names = new SparseArray<>(2);

    static {
        names.put(0, "_all");
        names.put(1, "pic_motion");
    }
}
