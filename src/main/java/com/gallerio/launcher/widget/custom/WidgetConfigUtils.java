/*
 * Holds constants for widget color settings: the NO_COLOR_INDEX value and a fixed table of color
 * rows.
 */
package com.gallerio.launcher.widget.custom;

import collections.CollectionUtils;

import java.util.ArrayList;

public abstract class WidgetConfigUtils {
    public static final int NO_COLOR_INDEX = 0;
    // Read by callers only to make sure this class is set up before they use it.
    public static final int sInitFlag = 0;
    /**
     * Ten rows: row 0, at the index equal to NO_COLOR_INDEX, holds only 0, and each of the other
     * nine holds three color ints, of which the first two are equal.
     */
    static final ArrayList<ArrayList<Integer>> colorArray = CollectionUtils.arrayListOf(
            CollectionUtils.arrayListOf(0),
            CollectionUtils.arrayListOf(0xffed5565, 0xffed5565, 0xff4c00d3),
            CollectionUtils.arrayListOf(0xfffc6e51, 0xfffc6e51, 0xff00458e),
            CollectionUtils.arrayListOf(0xffffce54, 0xffffce54, 0xff005318),
            CollectionUtils.arrayListOf(0xffa0d468, 0xffa0d468, 0xff594400),
            CollectionUtils.arrayListOf(0xff48cfad, 0xff48cfad, 0xff891d00),
            CollectionUtils.arrayListOf(0xff4fc1e9, 0xff4fc1e9, 0xff920029),
            CollectionUtils.arrayListOf(0xff5d9cec, 0xff5d9cec, 0xffede30f),
            CollectionUtils.arrayListOf(0xffac92ec, 0xffac92ec, 0xffede30f),
            CollectionUtils.arrayListOf(0xffec87c0, 0xffec87c0, 0xffede30f));
}
