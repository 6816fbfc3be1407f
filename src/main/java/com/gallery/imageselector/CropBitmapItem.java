/*
 * Pairs the fixed path and uri of a picked image with a mutable crop state, which the picker reads
 * when it returns its result.
 */
package com.gallery.imageselector;

import android.net.Uri;

/** A picked image and, once the user cropped it, where the cropped copy was written. */
public final class CropBitmapItem {
    public final String path;
    public final Uri uri;
    public boolean cropped;
    public String croppedPath;

    public CropBitmapItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    /** The file to use: the cropped copy when there is one, else the original. */
    public String resultPath() {
        // Both the flag and the path must be set; a flag that is set with a null croppedPath falls
        // back to the original file.
        return cropped && croppedPath != null ? croppedPath : path;
    }
}
