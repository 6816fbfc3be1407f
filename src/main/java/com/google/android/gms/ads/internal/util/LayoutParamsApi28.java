/*
 * Sets one API 28 field on window attributes that the caller passes in; the change takes effect
 * only once the caller applies those attributes to a window.
 */
package com.google.android.gms.ads.internal.util;

import android.view.WindowManager;

/**
 * The app's R8 API outline for API 28 window attributes (placed in this package by the shrinker).
 */
public final class LayoutParamsApi28 {

    /** Lets the window lay out into the display cutout along the short edges. */
    public static void i(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
