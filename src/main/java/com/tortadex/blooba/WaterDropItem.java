/*
 * Holds a water-drop layer's settings: an fps of 60, whether its picture comes from resource resId
 * rather than paths, and the rim point count that getPointCount reports, 24 unless changed.
 */
package com.tortadex.blooba;

import com.tortadex.JalraRoItem;

/** A soft water drop over a picture taken from a resource or from the one file in paths. */
public class WaterDropItem extends JalraRoItem {
    public boolean fromResource;
    public int resId;
    /** Points on the drop's rim; more points make a rounder drop. */
    public int pointCount = 24;

    public WaterDropItem(String effectName) {
        super(effectName);
        fps = 60;
    }

    public int getPointCount() {
        return pointCount;
    }
}
