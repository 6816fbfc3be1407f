/*
 * Makes a clock layer under the given effect name with its fps set to 60.
 */
package com.tortadex.bezierclock;

import com.tortadex.JalraRoItem;

/** The clock whose digits morph along bezier curves. */
public class BezierClockItem extends JalraRoItem {
    public BezierClockItem(String effectName) {
        super(effectName);
        fps = 60;
    }
}
