/*
 * Draws one digit as a stroked path of cubic curves that DigitMorpher produces between the digit
 * shown and a new one. applyProgress rebuilds the path, and the new digit is kept once progress
 * reaches 1. draw scales the glyph box to the bounds. updateRunnable is a BackgroundTask built
 * with this drawable and kind 7.
 */
package anim;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.search.morph.BackgroundTask;
import app.search.morph.DigitMorpher;

/**
 * One digit drawn as a stroked outline that morphs into the next digit set; BackgroundTask (kind
 * 7) applies the interpolated progress about every 16 ms until duration has passed.
 */
public class AnimatedDrawable extends Drawable {
    /** The outlines are given in a box of this size. */
    private static final float GLYPH_SIZE = 500f;

    public long startTime;
    public long duration = 300;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /** The digit the drawable is morphing to. */
    public int targetState;
    public boolean running;
    public final Runnable updateRunnable = new BackgroundTask(this, 7);
    private int mDigit;
    private final DigitMorpher mMorpher = new DigitMorpher(1f, 1f);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public AnimatedDrawable() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xffffffff);
        // Starting at progress 1 towards 0 leaves the first path showing digit 0, with mDigit at
        // 0.
        applyProgress(1f, 0);
    }

    /** Shows the outline progress (0-1) of the way from the digit shown to digit; at 1 it is shown. */
    public void applyProgress(float progress, int digit) {
        mMorpher.interpolate(progress, mDigit, digit);
        // The frames are read as a start point followed by groups of six control and end values.
        float[] p = (float[]) mMorpher.frames;
        mPath.reset();
        mPath.moveTo(p[0], p[1]);
        // Each pass adds one curve while six values remain, e.g. 26 values give four curves
        // starting at index 2, 8, 14 and 20. Leftover values short of a full group are not drawn.
        for (int i = 2; i + 5 < p.length; i += 6) {
            mPath.cubicTo(p[i], p[i + 1], p[i + 2], p[i + 3], p[i + 4], p[i + 5]);
        }
        if (progress >= 1f) {
            // Below 1 the start digit is kept, so later frames still morph from the same digit.
            mDigit = digit;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // Fitting the smaller side keeps the glyph square. For example, 100 by 120 bounds scale by
        // 0.2, so the stroke of 25 glyph units draws 5 pixels wide.
        float scale = Math.min(getBounds().width(), getBounds().height()) / GLYPH_SIZE;
        canvas.scale(scale, scale);
        mPaint.setStrokeWidth(GLYPH_SIZE / 20f);
        canvas.drawPath(mPath, mPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
