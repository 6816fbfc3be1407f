/*
 * Holds the picture for the water ripple effect, as a path or a uri, and sets the inherited fps to
 * 60.
 */
package com.tortadex.wave;

import android.net.Uri;

import com.tortadex.JalraRoItem;

/** Water ripples over a picture given as a file path or a content uri. */
public class WaveItem extends JalraRoItem {
    public String imagePath;
    public Uri imageUri;

    public WaveItem(String effectName) {
        super(effectName);
        fps = 60;
    }
}
