package app.freestyle.widget;

import android.graphics.Bitmap;

/**
 * Holds a bitmap.
 */
public final class BitmapHolder { public Bitmap bitmap; }
