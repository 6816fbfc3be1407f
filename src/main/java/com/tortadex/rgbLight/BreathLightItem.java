package com.tortadex.rgbLight;

import com.tortadex.JalraRoItem;

/**
 * Glow that breathes along the side edges: its colours, one breath in ms, width in px and length
 * as a part of the screen height, or the values saved in the preferences when usePrefs is set.
 */
public class BreathLightItem extends JalraRoItem {
    public int[] colors = {0xff00ffff, 0xffff00ff};
    public int duration = 3000;
    public int width = 32;
    public float length = 0.8f;
    public boolean usePrefs;

    public BreathLightItem(String effectName) {
        super(effectName);
    }
}
