/*
 * Adds a picture layer's source to the base item: a file path and a content uri, a GL drawing flag
 * and the tilt mode, and it keeps the effect name as the layer's id.
 */
package com.tortadex;

import android.net.Uri;

/** The picture under the other layers: a file or a content uri, drawn on canvas or through GL. */
public class BackgroundItem extends JalraRoItem {
    public String imagePath;
    public Uri imageUri;
    public boolean glEnabled;
    /** How the picture follows the gravity tilt (0 still). */
    public int effectMode;

    public BackgroundItem(String effectName) {
        super(effectName);
    }
}
