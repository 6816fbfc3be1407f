/*
 * Draws a Newton's cradle each frame from wall-clock time. One phase from moveCurve sets the swing
 * angle of the two end balls, and all sizes scale with canvas width and size. setItem copies count
 * and scale from a cradle item. draw needs paint and moveCurve set and a positive lifeTime, since
 * the phase takes the time modulo twice lifeTime.
 */
package trail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.live.BaseLightEffect;

import com.tortadex.JalraRoItem;
import com.tortadex.newtoncradle.NewtonCradleItem;

import interpolators.BezierInterpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * A Newton's cradle: maxCount balls hang in a row from a bar in the middle of the screen; the end
 * balls take turns swinging out and back along moveCurve (0, 1, 0, -1, 0), each for lifeTime ms.
 */
public final class TrailEffect extends BaseLightEffect {
    public int lifeTime;
    public int maxCount;
    /** When the swinging started (0 until the first frame). */
    public long lastTime;
    public float alpha;
    /** The cradle's size, 1 fills a third of the screen's width with the balls. */
    public float size = 1f;
    public Context context;
    public Paint paint;
    public ArrayList<Object> items;
    public ArrayList<Object> recycled;
    public Matrix matrix;
    public Random random;
    public BezierInterpolator moveCurve;
    public BezierInterpolator fadeCurve;

    /** Takes the number of balls and the size from a cradle item. */
    public void setItem(JalraRoItem item) {
        if (item instanceof NewtonCradleItem) {
            maxCount = ((NewtonCradleItem) item).count;
            size = ((NewtonCradleItem) item).scale;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        long now = System.currentTimeMillis();
        if (lastTime == 0L) {
            // The first frame fixes the start time, so the swing begins at phase 0.
            lastTime = now;
        }
        // Left ball out and back, then the right one: one period is two swings
        float swing = moveCurve.getInterpolation((now - lastTime) % (2L * lifeTime) / (2f * lifeTime));
        // Balls touch, with centres 2 radii apart, so maxCount balls span width * size / 3. With a
        // 1080 px wide canvas, size 1 and 5 balls, the radius is 36.
        float radius = canvas.getWidth() * size / (6f * maxCount);
        float length = canvas.getWidth() * size / 4f;
        // Centres are laid out symmetrically about the middle, with the first (maxCount - 1) radii
        // left of centre.
        float left = canvas.getWidth() / 2f - radius * (maxCount - 1);
        // Centres the string length vertically, with the bar at the top and the resting balls at
        // the bottom.
        float top = (canvas.getHeight() - length) / 2f;
        paint.setColor(0xFFD0D4DC);
        // setColor sets an opaque colour, so alpha has to be applied after it.
        paint.setAlpha((int) (255 * alpha));
        paint.setStrokeWidth(radius / 6f);
        // The bar reaches three radii past the first ball's anchor on one side and past the last
        // ball's anchor on the other.
        canvas.drawLine(left - radius * 3, top, left + radius * (2 * maxCount + 1), top, paint);
        for (int i = 0; i < maxCount; i++) {
            // 0.7 rad (40 degrees) at the top of a swing; the middle balls stay still
            float angle = 0.7f * (i == 0 ? Math.max(0f, swing) : i == maxCount - 1 ? Math.min(0f, swing) : 0f);
            float x = left + i * 2 * radius - (float) Math.sin(angle) * length;
            // Together with the sine above, this keeps each ball on a circle of radius length
            // around its anchor on the bar.
            float y = top + (float) Math.cos(angle) * length;
            canvas.drawLine(left + i * 2 * radius, top, x, y, paint);
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    @Override
    public void release() {
        // Only the context reference is dropped; paint, curves and lists remain.
        context = null;
    }
}
