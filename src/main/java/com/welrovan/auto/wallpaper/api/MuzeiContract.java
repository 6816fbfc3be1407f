/*
 * Builds the content uri of the current artwork from AUTHORITY, which has to match the authority
 * ArtworkProvider is registered under for the uri to resolve. Both classes only hold constants and
 * cannot be instantiated.
 */
package com.welrovan.auto.wallpaper.api;

import android.net.Uri;

/** Where the auto-changing wallpaper's data can be read by other parts of the app. */
public final class MuzeiContract {
    public static final String AUTHORITY = "com.welrovan.parallax.auto.artwork";

    private MuzeiContract() {
    }

    /** The current artwork: a = its image, readable through ArtworkProvider. */
    public static final class Artwork {
        public static final Uri a = Uri.parse("content://" + AUTHORITY + "/artwork");

        private Artwork() {
        }
    }
}
