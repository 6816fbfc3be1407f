/*
 * Applies a finished palette to a weather widget: run reads the host from the holder's second slot
 * and tints its view. run does nothing for any kind other than 0, or while palette[0] is still
 * null.
 */
package com.weather.widget;

import androidx.palette.graphics.Palette;

import app.background.ColorTaskHolder;

/**
 * Posted to a weather widget's view once the palette of its picture is ready (kind 0): the view
 * takes the palette's dominant colour as its background tint.
 */
public final class WidgetRunnable implements Runnable {
    public final ColorTaskHolder holder;
    public final Palette[] palette;
    public final int kind;

    public WidgetRunnable(ColorTaskHolder holder, Palette[] palette, int kind) {
        this.holder = holder;
        this.palette = palette;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && palette[0] != null) {
            WidgetHost host = (WidgetHost) holder.second;
            // getDominantColor(0) falls back to 0, which is fully transparent, when the palette
            // has no dominant swatch.
            host.view.setBackgroundColor(palette[0].getDominantColor(0));
        }
    }
}
