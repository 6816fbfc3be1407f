/*
 * Holds a tilt-driven layer set, either named by a built-in folder or picked from a folder, with
 * its JSON scale config and per-layer flags, at 60 fps.
 */
package com.tortadex.parallax;

import com.tortadex.JalraRoItem;

/**
 * Picture layers that shift with the tilt: the folder name of the layers, the JSON config telling
 * which layers scale (read from cfg.txt when empty) and the per-layer flags read from it.
 */
public class ParallaxItem extends JalraRoItem {
    public String name;
    public String config;
    public boolean[] enableScale;
    public boolean[] scaleUp;

    /** Where the layers of a picked folder were copied to (set together with config and paths). */
    public String resourcePath;
    public String folderPath;

    /** A layer set picked from a folder rather than a named built-in one. */
    public ParallaxItem() {
        // The base no-argument constructor runs here, so name stays null until set.
        fps = 60;
    }

    public ParallaxItem(String name) {
        super(name);
        // The name is stored both as the base effect name and in name, the folder of the layers.
        this.name = name;
        fps = 60;
    }
}
