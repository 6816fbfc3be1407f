/*
 * Draws a storage ring from public fields that the owner sets. draw reuses one RectF and briefly
 * swaps the paint's colour, restoring it before it returns.
 */
package com.welrovan.sidebar.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Storage ring: a full track circle in the paint's colour plus an opaque arc of sweepAngle
 * degrees from startAngle, both inset by half the stroke width so the stroke stays inside.
 */
public class ArcProgressDrawable extends Drawable {
    public Paint paint;
    public int startAngle;
    public int sweepAngle;
    public int strokeWidth;
    private final RectF mOval = new RectF();

    @Override
    public void draw(Canvas canvas) {
        // With no paint nothing is drawn, and setAlpha and setColorFilter also do nothing.
        if (paint == null) {
            return;
        }
        Rect b = getBounds();
        // Example: strokeWidth 8 on bounds 0..100 gives an oval of 4..96, so the 8-pixel stroke
        // spans exactly 0..100.
        float inset = strokeWidth / 2f;
        mOval.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
        int trackColor = paint.getColor();
        canvas.drawArc(mOval, 0, 360, false, paint);
        // Forces the sweep fully opaque while the track keeps the paint's own alpha: 0x4000BA67
        // gives a faint track and a solid 0xFF00BA67 arc.
        paint.setColor(trackColor | 0xff000000);
        canvas.drawArc(mOval, startAngle, sweepAngle, false, paint);
        // Restored so the next draw reads the original track colour again.
        paint.setColor(trackColor);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
