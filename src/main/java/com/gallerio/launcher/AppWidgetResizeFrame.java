/*
 * A plain FrameLayout drawn around a widget while it is resized; it adds no behaviour of its own.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame drawn around a widget while it is resized; its size animator lays it out again on each
 * step.
 */
public class AppWidgetResizeFrame extends FrameLayout {

    public AppWidgetResizeFrame(Context context) {
        super(context);
    }
}
