/*
 * Draws a ring arc from the top whose sweep is 360 degrees times progress. start resets progress
 * and timing, then schedules animationRunnable, a DelayedTask built with this drawable and kind 1,
 * 16 ms later.
 */
package anim;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.preview.DelayedTask;

/**
 * A ring that fills clockwise over duration ms once started, as a loading mark; DelayedTask
 * (kind 1) advances it about every 16 ms until it is full.
 */
public class ProgressAnimDrawable extends Drawable {
    public float progress;
    public long startTime;
    public long duration = 1000;
    public boolean running;
    public final Runnable animationRunnable = new DelayedTask(this, 1);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressAnimDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF2196F3);
    }

    /** Starts filling from empty. */
    public void start() {
        startTime = SystemClock.uptimeMillis();
        progress = 0.0F;
        running = true;
        // scheduleSelf goes through the drawable's Callback, so with no Callback set nothing is
        // scheduled.
        scheduleSelf(animationRunnable, startTime + 16);
    }

    @Override
    public void draw(Canvas canvas) {
        float stroke = Math.min(getBounds().width(), getBounds().height()) / 10.0F;
        paint.setStrokeWidth(stroke);
        oval.set(getBounds());
        // Insetting by half the stroke keeps the stroke inside the bounds. For example, 200 by 200
        // bounds give a stroke of 20 on an oval inset by 10.
        oval.inset(stroke / 2.0F, stroke / 2.0F);
        // Angle -90 is the top. A progress of 0.25 sweeps 90 degrees clockwise to the right side.
        canvas.drawArc(oval, -90.0F, 360.0F * progress, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
