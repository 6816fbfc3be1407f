/*
 * Wraps one bitmap as a drawable whose size defaults to the bitmap's own. Its alpha, colour filter
 * and disabled state all live on one shared Paint, and each change invalidates the drawable so it
 * is redrawn.
 */
package com.gallerio.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon bitmap scaled to its bounds with bitmap filtering; a disabled icon is drawn grey.
 */
public class FastBitmapDrawable extends Drawable {
    protected final Bitmap mBitmap;
    protected final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private boolean mIsDisabled;

    public FastBitmapDrawable(Bitmap b) {
        mBitmap = b;
        // Bounds start at the bitmap's size; a later setBounds scales the picture, since draw
        // stretches the whole bitmap to the bounds.
        setBounds(0, 0, b.getWidth(), b.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Greys the icon out (an app that is suspended or being installed). */
    public void setIsDisabled(boolean isDisabled) {
        // Skipping an unchanged state avoids building a new filter and a needless redraw.
        if (mIsDisabled != isDisabled) {
            mIsDisabled = isDisabled;
            if (isDisabled) {
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 0 turns every pixel into its grey level.
                matrix.setSaturation(0);
                mPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
            } else {
                // This also drops any filter set through setColorFilter. In turn, setColorFilter
                // replaces the grey filter while the disabled flag stays true.
                mPaint.setColorFilter(null);
            }
            invalidateSelf();
        }
    }

    public boolean isDisabled() {
        return mIsDisabled;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the bitmap or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }
}
