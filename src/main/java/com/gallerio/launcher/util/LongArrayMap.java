/*
 * Adds a key test and an iterator that walks the values by index, in LongSparseArray's ascending
 * key order.
 */
package com.gallerio.launcher.util;

import android.util.LongSparseArray;

import java.util.Iterator;

/**
 * A LongSparseArray that can be walked with for-each over its values.
 */
public class LongArrayMap<E> extends LongSparseArray<E> implements Iterable<E> {

    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private int mIndex = 0;

            @Override
            public boolean hasNext() {
                return mIndex < size();
            }

            @Override
            public E next() {
                return valueAt(mIndex++);
            }

            @Override
            public void remove() {
                // Stepping back before removing keeps the next value from being skipped: after
                // next() returned index 0, removing shifts the old index 1 down to 0, where mIndex
                // now points.
                removeAt(--mIndex);
            }
        };
    }
}
