/*
 * Draws an installing app's icon shrunk to 80% and greyed, with an arc around it whose sweep
 * follows the drawable's level. A level change updates the grey state and asks for a redraw, and
 * draw reads the same level, so setLevel is all a caller needs to drive it. At level 100 the arc
 * is no longer drawn and the icon is shown normally.
 */
package com.gallerio.launcher.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.gallerio.launcher.FastBitmapDrawable;

/**
 * The icon of an app that is still being installed: greyed out, inside a ring that fills with the
 * install progress (the drawable's level, 0 to 100).
 */
public class PreloadIconDrawable extends FastBitmapDrawable {
    private static final int MAX_LEVEL = 100;
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();

    public PreloadIconDrawable(Bitmap icon, int indicatorColor) {
        super(icon);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(indicatorColor);
        setIsDisabled(true);
    }

    /** True until the install progress reaches 100. */
    public boolean hasNotCompleted() {
        return getLevel() < MAX_LEVEL;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells the Drawable that its look changed. The grey is dropped exactly
        // when the level reaches 100.
        setIsDisabled(level < MAX_LEVEL);
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is a sixteenth of the width, and the ring is inset by half a stroke so the
        // whole stroke stays inside the bounds. For 160 px bounds, the stroke is 10 and the ring
        // rect is inset by 5.
        float stroke = getBounds().width() / 16f;
        mRingRect.set(getBounds());
        mRingRect.inset(stroke / 2, stroke / 2);
        // save and restore keep the scale to the icon only, so the arc below is drawn at full
        // size.
        canvas.save();
        // The icon shrinks to make room for the ring.
        canvas.scale(0.8f, 0.8f, mRingRect.centerX(), mRingRect.centerY());
        super.draw(canvas);
        canvas.restore();
        if (hasNotCompleted()) {
            mProgressPaint.setStrokeWidth(stroke);
            // The arc starts at the top (-90 degrees) and sweeps clockwise in proportion to the
            // level: level 25 gives 360 * 25 / 100 = 90 degrees.
            canvas.drawArc(mRingRect, -90, 360f * getLevel() / MAX_LEVEL, false, mProgressPaint);
        }
    }
}
