/*
 * Draws the all-apps search icon inline in text, sized to the line's font height and tinted to the
 * text paint's color at draw time.
 */
package com.gallerio.launcher.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.welrovan.parallax.R;

public final class TintedDrawableSpan extends DynamicDrawableSpan {

    private final Drawable mDrawable;
    /**
     * Last tint applied; because it starts at 0, a paint color of 0 on the first draw leaves the
     * drawable's own color in place.
     */
    private int mOldTint;

    public TintedDrawableSpan(Context context) {
        // Alignment 0 is DynamicDrawableSpan.ALIGN_BOTTOM.
        super(0);
        mDrawable = ContextCompat.getDrawable(context,
                R.drawable.ic_allapps_search);
        mOldTint = 0;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom, Paint paint) {
        int tint = paint.getColor();
        // Re-tinting only when the paint color changes avoids setting the tint on every draw.
        if (mOldTint != tint) {
            mOldTint = tint;
            DrawableCompat.setTint(mDrawable, tint);
        }
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fmPaint = fm == null ? paint.getFontMetricsInt() : fm;
        int fontHeight = fmPaint.bottom - fmPaint.top;
        // The bounds are set here because the superclass measures and draws from them; e.g. a font
        // top of -30 and bottom of 8 give a 38 by 38 icon, and the reported width is 38.
        mDrawable.setBounds(0, 0, fontHeight, fontHeight);

        return super.getSize(paint, text, start, end, fmPaint);
    }
}
