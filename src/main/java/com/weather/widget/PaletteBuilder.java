/*
 * A lazily created single instance. The synchronized getter keeps two threads from creating two
 * instances.
 */
package com.weather.widget;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/**
 * Shared maker of colour palettes for the weather widgets' backgrounds.
 */
public final class PaletteBuilder {
    private static PaletteBuilder sInstance;

    public static synchronized PaletteBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new PaletteBuilder();
        }
        return sInstance;
    }

    /** The palette of the bitmap, or null when there is no bitmap. */
    public Palette generate(Bitmap bitmap) {
        // Palette generation runs synchronously on the calling thread, so a large bitmap holds
        // that thread until it finishes.
        return bitmap == null ? null : Palette.from(bitmap).generate();
    }
}
