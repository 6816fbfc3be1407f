/*
 * Wraps the view whose background WidgetRunnable tints; WidgetRunnable casts holder.second to this
 * type.
 */
package com.weather.widget;

import android.view.View;

/**
 * A weather widget's view waiting for the colour palette of its background picture.
 */
public final class WidgetHost {
    public final View view;

    public WidgetHost(View view) {
        this.view = view;
    }
}
