/*
 * Draws a full-width track, then the fill over it, on every draw with one shared paint.
 */
package indicator;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A bar that fills from the left by progress (0..1) over a dim track; its animator sets progress and redraws it. */
public class ProgressDrawable extends Drawable {
    public float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(b, paint);
        paint.setColor(0xFF4CAF50);
        // Progress is clamped: with bounds 200 px wide, 0.25 fills 50 px, 1.5 fills all of it and
        // a negative value fills nothing.
        canvas.drawRect(b.left, b.top, b.left + b.width() * Math.max(0.0F, Math.min(progress, 1.0F)), b.bottom, paint);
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
        // Translucent because the track colour is only partly opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
