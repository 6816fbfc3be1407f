/*
 * Holds what a finger-particle layer needs: where its pictures come from, a motion type and a
 * fixed fps of 60, on top of the fields of JalraRoItem.
 */
package com.tortadex.finger;

import android.os.Parcel;

import com.tortadex.JalraRoItem;

/**
 * Particles that follow the finger: pictures from resources (g, when f is set) or files (e), and
 * the kind of motion h they are thrown with.
 */
public class FingerItem extends JalraRoItem {
    public String[] e;
    public boolean f;
    public int[] g;
    public int h;

    public FingerItem(int imageRes, String effectName, int[] resources) {
        super(effectName);
        this.imageRes = imageRes;
        // f is true exactly when a resource array was passed, so a null array leaves the item
        // reading pictures from the file paths in e.
        this.f = resources != null;
        this.g = resources;
        fps = 60;
    }

    /** Reads the base fields; subclasses read theirs after. */
    public FingerItem(Parcel in) {
        super(in);
    }

    public FingerItem(int imageRes, String effectName, int[] resources, int type) {
        this(imageRes, effectName, resources);
        // Builds the item as the three-argument constructor does, then stores the motion type in
        // h; without this constructor h stays 0.
        this.h = type;
    }
}
