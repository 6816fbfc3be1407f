/*
 * Chooses its ordering from the kind set at construction. Kind 2 casts both items to FavoriteEntry
 * and every other kind casts them to AppUsageEntry, so a list must hold only the type that its
 * kind expects.
 */
package com.google.android.material.color.utilities;

import java.util.Comparator;

import favorite.FavoriteEntry;
import usage.stats.AppUsageEntry;

/**
 * The app's merged comparators (placed in this package by R8): kind 2 orders favorite entries by
 * launch count, most used first, then by last access; kind 3 orders usage summaries by total time
 * in the foreground, longest first.
 */
public final class MostUsedFirstComparator implements Comparator {
    public final int kind;

    public MostUsedFirstComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        if (kind == 2) {
            FavoriteEntry a = (FavoriteEntry) o1;
            FavoriteEntry b = (FavoriteEntry) o2;
            // The arguments are swapped to sort in descending order: counts 5 and 9 give
            // compare(9, 5) > 0, so the entry with 9 comes first. Equal counts fall through to the
            // newer lastAccess first.
            int byCount = Integer.compare(b.count, a.count);
            return byCount != 0 ? byCount : Long.compare(b.lastAccess, a.lastAccess);
        }
        // Long.compare instead of subtraction, so very large totals cannot overflow the result.
        return Long.compare(((AppUsageEntry) o2).totalTime, ((AppUsageEntry) o1).totalTime);
    }
}
