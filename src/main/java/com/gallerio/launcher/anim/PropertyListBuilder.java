/*
 * Reads the wallpaper colours saved as comma-separated integers once, when constructed, and hands
 * them out by index with a fallback. A missing preference, an empty value or any part that fails
 * to parse leaves no colours at all, so every lookup returns its default.
 */
package com.gallerio.launcher.anim;

import android.content.Context;

import com.gallerio.launcher.setting.LauncherPrefs;

/**
 * The colours taken from the wallpaper, kept as comma-separated ARGB values in
 * "pref_extractedColors"; the page dots and the clock's text follow them.
 */
public class PropertyListBuilder {
    private final int[] mColors;

    public PropertyListBuilder(Context context) {
        String saved = LauncherPrefs.getStringCustomDefault(context, "pref_extractedColors", "");
        String[] parts = saved.isEmpty() ? new String[0] : saved.split(",");
        int[] colors = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                // Each part is parsed as a signed decimal int, so colours with the top alpha bit
                // set are stored as negative numbers.
                colors[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            // A single bad part, as in "12,x", discards all of them rather than keeping the ones
            // read before it.
            colors = new int[0];
        }
        mColors = colors;
    }

    /** The colour at index, or defaultColor when none was saved there. */
    public int getColor(int index, int defaultColor) {
        // A negative or too-large index returns defaultColor.
        return index >= 0 && index < mColors.length ? mColors[index] : defaultColor;
    }
}
