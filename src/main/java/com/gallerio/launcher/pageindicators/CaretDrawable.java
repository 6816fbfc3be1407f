/*
 * Draws a stroke of two segments whose middle point mCaretProgress pulls up or down, scaled into
 * whatever bounds the drawable has. The constructor fixes a square intrinsic size of 24 dp and
 * sets those bounds, so the caret draws even if setBounds is never called. The Drawable setters
 * apply alpha and a colour filter to the one paint.
 */
package com.gallerio.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The caret (^) drawn on the all-apps handle. The caret progress runs from -1 (pointing up) over
 * 0 (flat) to 1 (pointing down).
 */
public class CaretDrawable extends Drawable {
    public static final float PROGRESS_CARET_NEUTRAL = 0;

    private float mCaretProgress = PROGRESS_CARET_NEUTRAL;
    private final Paint mCaretPaint = new Paint();
    private final Path mPath = new Path();
    private final int mCaretSizePx;

    public CaretDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mCaretSizePx = (int) (24 * density);
        mCaretPaint.setColor(0xffffffff);
        mCaretPaint.setAntiAlias(true);
        mCaretPaint.setStrokeWidth(2 * density);
        mCaretPaint.setStyle(Paint.Style.STROKE);
        mCaretPaint.setStrokeCap(Paint.Cap.ROUND);
        mCaretPaint.setStrokeJoin(Paint.Join.MITER);
        setBounds(0, 0, mCaretSizePx, mCaretSizePx);
    }

    @Override
    public int getIntrinsicHeight() {
        return mCaretSizePx;
    }

    @Override
    public int getIntrinsicWidth() {
        return mCaretSizePx;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Example at density 2: bounds of 48x48 give a caret 28.8 px wide starting at x 9.6, with
        // its ends at y 24. Progress 1 puts the middle at y 31.2, a V pointing down; progress -1
        // puts it at 16.8, pointing up.
        float width = bounds.width() * 0.6f;
        float height = bounds.height() * 0.15f;
        float left = bounds.left + (bounds.width() - width) / 2;
        float top = bounds.top + bounds.height() / 2f;
        // The middle point moves up or down with the progress
        mPath.reset();
        mPath.moveTo(left, top);
        mPath.lineTo(left + width / 2, top + height * mCaretProgress);
        mPath.lineTo(left + width, top);
        canvas.drawPath(mPath, mCaretPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mCaretPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mCaretPaint.setColorFilter(cf);
    }
}
