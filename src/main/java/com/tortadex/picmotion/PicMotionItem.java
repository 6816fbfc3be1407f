package com.tortadex.picmotion;

import com.tortadex.JalraRoItem;

/** A still picture set in motion, from the files in paths. */
public class PicMotionItem extends JalraRoItem {
    public PicMotionItem(String effectName) {
        super(effectName);
        fps = 60;
    }
}
