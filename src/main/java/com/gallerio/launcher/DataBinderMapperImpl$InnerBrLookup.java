/*
 * Holds the table from binding variable IDs to their names that
 * DataBinderMapperImpl.convertBrIdToString reads, filled once when the class loads.
 */
package com.gallerio.launcher;

import android.util.SparseArray;

abstract class DataBinderMapperImpl$InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(3);

    static {
        sKeys.put(0, "_all");
        sKeys.put(1, "icon_shape");
        sKeys.put(2, "pic_motion");
    }
}
