/*
 * Draws a filled rounded rectangle with a 2-pixel line from the top right corner to the bottom
 * left, clipped to the rounded outline. onBoundsChange keeps a float copy of the bounds, and draw
 * rebuilds the path from it on every frame. paint and roundPath are public fields that must be set
 * before the first draw.
 */
package app.view.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {
    public RectF bounds;
    public int radius;
    public Path roundPath;
    public int fillColor;
    public Paint paint;
    public int strokeColor;
    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // Reports translucent because the areas outside the rounded corners stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
        this.invalidateSelf();
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (this.bounds == null) {
            this.bounds = new RectF();
        }

        this.bounds.set(bounds);
        this.invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn until onBoundsChange has set the bounds at least once.
        if (this.bounds != null) {
            this.roundPath.reset();
            this.roundPath.addRoundRect(this.bounds,this.radius,this.radius, Path.Direction.CCW);
            this.paint.setColor(this.fillColor);
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(this.roundPath, this.paint);
            canvas.save();
            // Clipping to the outline trims the line's ends at the rounded corners; save and
            // restore drop the clip afterwards.
            canvas.clipPath(this.roundPath);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.strokeColor);
            this.paint.setStrokeWidth((float)2);
            canvas.drawLine(this.bounds.right, this.bounds.top, this.bounds.left, this.bounds.bottom, this.paint);
            canvas.restore();
        }
    }
}
