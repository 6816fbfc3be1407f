package drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.OvershootInterpolator;

import callbacks.ItemSelectListener;
import presets.PresetSettingsCallback;

/**
 * The "+" of a floating menu's main button. Opening the menu turns it from startValue to endValue
 * degrees with the ValueAnimator that animation holds (through a PresetSettingsCallback).
 */
public class ProgressDrawable extends Drawable {
    public float startValue;
    /**
     * 135 degrees turns the plus into an x, since a plus repeats every 90 degrees and 135 = 90 +
     * 45.
     */
    public float endValue = 135f;
    public float rotation;
    public final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    public final ItemSelectListener animation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The ValueAnimator built here writes each animated value into rotation and invalidates, so
     * the cross redraws on every frame of the turn; startValue, endValue and overshootInterpolator
     * are public fields for the code that runs animation.
     */
    public ProgressDrawable() {
        ValueAnimator animator = new ValueAnimator();
        animator.addUpdateListener(a -> {
            // The animated value is cast to Float, so the animator must be given float values.
            rotation = (Float) a.getAnimatedValue();
            invalidateSelf();
        });
        // The animator reaches callers only through animation; the drawable keeps no other
        // reference to it.
        animation = new ItemSelectListener(new PresetSettingsCallback(animator, 0), 0);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // half is half the shorter side, so the cross fits the bounds; 48x40 bounds give arms
        // reaching 20 pixels from the centre and a stroke 5 pixels wide.
        float half = Math.min(b.width(), b.height()) / 2f;
        paint.setStrokeWidth(half / 4f);
        canvas.save();
        // Rotating about the centre between save and restore keeps the turn from reaching later
        // drawing on the same canvas.
        canvas.rotate(rotation, b.exactCenterX(), b.exactCenterY());
        canvas.drawLine(b.exactCenterX() - half, b.exactCenterY(), b.exactCenterX() + half, b.exactCenterY(), paint);
        canvas.drawLine(b.exactCenterX(), b.exactCenterY() - half, b.exactCenterX(), b.exactCenterY() + half, paint);
        canvas.restore();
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
        // Translucent because only the cross is painted and the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
