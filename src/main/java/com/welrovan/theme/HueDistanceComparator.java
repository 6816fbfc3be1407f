/*
 * Comparator that orders hue anchors by the shorter way round the colour circle from a fixed hue.
 */
package com.welrovan.theme;

import java.util.Comparator;

/**
 * Orders hue anchors (degrees, 0-359) by how close they are to one hue on the colour circle, nearest
 * first, so ThemeIconManager picks the icon background or overlay of the nearest colour.
 */
public final class HueDistanceComparator implements Comparator<Integer> {
    private final int hue;

    public HueDistanceComparator(int hue) {
        this.hue = hue;
    }

    private int distance(int anchor) {
        // Example: hue 350 and anchor 10 give 340, and the shorter way round is 20 degrees.
        int d = Math.abs(anchor - hue) % 360;
        return Math.min(d, 360 - d);
    }

    @Override
    public int compare(Integer a, Integer b) {
        // Anchors equally far from the hue compare as 0; a null anchor throws when unboxed.
        return Integer.compare(distance(a), distance(b));
    }
}
