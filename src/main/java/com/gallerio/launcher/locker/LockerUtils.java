/*
 * Forwards to LayoutHelper.putPair, so the map gets tag1 to id1 and tag2 to id2, with a later put
 * winning on a repeated tag.
 */
package com.gallerio.launcher.locker;

import java.util.Map;

/**
 * Fills data-binding layout tables two entries at a time.
 */
public final class LockerUtils {

    private LockerUtils() {
    }

    public static void putEntries(int id1, Map<String, Integer> map, String tag1, int id2, String tag2) {
        LayoutHelper.putPair(id1, map, tag1, id2, tag2);
    }
}
