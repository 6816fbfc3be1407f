/*
 * Holds the settings of an animated layer and sets its frame rate to 60 in both constructors.
 * Built-in items carry title and image resources; others carry only the effect name. The timing,
 * size and frame fields start at their Java defaults (false, 0, null) and are filled in by whoever
 * builds the item.
 */
package com.tortadex.gif;

import com.tortadex.BaseConfigItem;

/**
 * An animated layer: a GIF file or a list of frames (resources when built in, else files in
 * resourceDir) with their durations, an optional delay before the first loop and between loops,
 * and its size on screen.
 */
public class GifItem extends BaseConfigItem {
    public boolean isBuiltIn;
    public boolean isGifFile;
    public String resourceDir;
    public String resourceName;
    public int[] frameResIds;
    public String[] frameFileNames;
    public int[] frameDurations;
    public int[] frameDelays;
    public boolean hasDelay;
    public int startDelay;
    public int loopDelay;
    public boolean gapTimeFixed;
    public boolean playWhenClick;
    public int width;
    public int height;

    public GifItem(int imageRes, int titleRes, String effectName) {
        super(imageRes, titleRes, effectName);
        // Both constructors fix fps at 60, so a GIF or frame-list item always ticks at that rate
        // unless changed afterwards.
        fps = 60;
    }

    public GifItem(String effectName) {
        super(effectName);
        fps = 60;
    }
}
