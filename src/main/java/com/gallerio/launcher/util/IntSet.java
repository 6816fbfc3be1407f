/*
 * Values stay sorted and unique in the front of mValues, so lookups use binary search; equality
 * and hashing compare only the first mSize entries.
 */
package com.gallerio.launcher.util;

import java.util.Arrays;

/**
 * A sorted set of ints kept in an array.
 */
public class IntSet {
    private int[] mValues = new int[4];
    private int mSize;

    /** Adds the value if it is not in the set yet. */
    public void add(int value) {
        int index = Arrays.binarySearch(mValues, 0, mSize, value);
        if (index >= 0) {
            return;
        }
        // binarySearch returns -(insertion point) - 1 for a missing value: adding 7 to [2, 5, 9]
        // gets -3, so index 2, and 9 shifts right to give [2, 5, 7, 9].
        index = -index - 1;
        if (mSize == mValues.length) {
            // The array doubles when full, from 4 to 8 and so on.
            mValues = Arrays.copyOf(mValues, mSize * 2);
        }
        System.arraycopy(mValues, index, mValues, index + 1, mSize - index);
        mValues[index] = value;
        mSize++;
    }

    public boolean contains(int value) {
        return Arrays.binarySearch(mValues, 0, mSize, value) >= 0;
    }

    public int size() {
        return mSize;
    }

    public boolean isEmpty() {
        return mSize == 0;
    }

    public int[] getArray() {
        return Arrays.copyOf(mValues, mSize);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IntSet && Arrays.equals(getArray(), ((IntSet) obj).getArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getArray());
    }
}
