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

    public ParallaxItem(String name) {
        super(name);
        this.name = name;
        fps = 60;
    }
}
