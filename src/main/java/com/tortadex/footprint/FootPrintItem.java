/*
 * Holds the pictures of one footprint effect, either as resource ids or as file paths, flagged by
 * fromResources.
 */
package com.tortadex.footprint;

import com.tortadex.JalraRoItem;

/** Footprint trails drawn with one picture (both feet) or two (right, left), from resources or files. */
public class FootPrintItem extends JalraRoItem {
    public boolean fromResources;
    public int[] resourceIds;
    public String[] imagePaths;

    public FootPrintItem(int imageRes, int titleRes, String effectName, int[] resourceIds) {
        super(imageRes, titleRes, effectName);
        // Only this constructor sets fromResources; the path constructor leaves it false and
        // resourceIds null.
        this.fromResources = true;
        this.resourceIds = resourceIds;
    }

    public FootPrintItem(String effectName, String[] imagePaths) {
        super(effectName);
        this.imagePaths = imagePaths;
    }
}
