package com.tortadex.particle;

import com.tortadex.JalraRoItem;

/** A built-in particle effect layer, named by its effect name. */
public class ParticleItem extends JalraRoItem {
    public ParticleItem(int imageRes, int titleRes, String effectName) {
        super(imageRes, titleRes, effectName);
        fps = 60;
    }
}
