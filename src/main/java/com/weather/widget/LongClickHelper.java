/*
 * Pairs the view a long press belongs to with a flag. The flag starts false and is only changed by
 * callers.
 */
package com.weather.widget;

import android.view.View;

/**
 * Long-press state of a weather widget's view: the pending long-press check performs the long
 * click once per gesture and records that it did.
 */
public final class LongClickHelper {
    public final View view;
    public boolean hasPerformedLongPress;

    public LongClickHelper(View view) {
        this.view = view;
    }
}
