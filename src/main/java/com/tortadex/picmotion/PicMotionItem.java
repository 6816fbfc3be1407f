package com.tortadex.picmotion;

import com.tortadex.JalraRoItem;

/** A still picture set in motion, from the files in paths, along its arrows at its speed. */
public class PicMotionItem extends JalraRoItem {
    /** The arrows' summed pull, as fractions of the picture's width and height. */
    public float motionX;
    public float motionY;
    /** How fast the picture runs along the pull; at 1 one run takes LWPAnimator's duration. */
    public float speed = 1f;

    public PicMotionItem(String effectName) {
        super(effectName);
        fps = 60;
    }
}
