/*
 * Holds a Newton's cradle layer: on or off, a scale and the number of balls (5 by default), at 60
 * fps, and writes them to a Parcel after the base fields.
 */
package com.tortadex.newtoncradle;

import android.os.Parcel;

import com.tortadex.JalraRoItem;

/** A Newton's cradle: whether it swings, its size and its number of balls. */
public class NewtonCradleItem extends JalraRoItem {
    public boolean enabled = true;
    public float scale = 1f;
    public int count = 5;

    public NewtonCradleItem(int imageRes, int titleRes, String effectName) {
        super(imageRes, titleRes, effectName);
        fps = 60;
    }

    public NewtonCradleItem(Parcel in) {
        // Reads only the base fields, so enabled, scale and count keep their initial values here
        // (true, 1, 5).
        super(in);
    }

    /** Writes the fields in the order app.wallpaper.list.ParcelCreator reads them back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader must read a
        // byte in this same place.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeFloat(scale);
        dest.writeInt(count);
    }
}
