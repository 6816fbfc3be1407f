/*
 * Draws the wrapped background first. While a touch animation runs, it then draws a backdrop and a
 * circle clipped to the padded rounded rect that onBoundsChange builds. onStateChange moves the
 * state on pressed changes. draw works out each frame from the time since startTime and
 * re-invalidates itself until the fade ends.
 */
package ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * A background with a touch ripple, clipped to rounded corners inside the padding. On press the
 * backdrop fades in (enterDuration) and a circle grows from the touch point (hoverDuration); on
 * release it fades out (exitDuration). rippleType says how RippleClickWrapper holds a click back
 * for it: 0 not at all, 1 until the ripple has grown, 2 until it has also faded.
 * States: 0 idle, 1 pressed, 3 released while growing, 4 fading out.
 */
public final class RippleDrawable extends Drawable {
    public final Drawable backgroundDrawable;
    public final int enterDuration, rippleColor, exitDelay, exitDuration, rippleDelay, radius, hoverDuration;
    public final int backdropColor, rippleType;
    public final Interpolator enterInterpolator, exitInterpolator;
    public final Rect padding;
    public final float[] corners;
    public int state;
    public long startTime;
    private float hotX, hotY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public RippleDrawable(Drawable backgroundDrawable, int enterDuration, int rippleColor, int exitDelay,
            int exitDuration, int rippleDelay, int radius, int hoverDuration, int backdropColor,
            Interpolator enterInterpolator, Interpolator exitInterpolator, int rippleType, int paddingStart,
            int paddingEnd, int paddingTop, int paddingBottom, int topLeftRadius, int bottomLeftRadius,
            int topRightRadius, int bottomRightRadius) {
        this.backgroundDrawable = backgroundDrawable;
        this.enterDuration = enterDuration;
        this.rippleColor = rippleColor;
        this.exitDelay = exitDelay;
        this.exitDuration = exitDuration;
        this.rippleDelay = rippleDelay;
        this.radius = radius;
        this.hoverDuration = hoverDuration;
        this.backdropColor = backdropColor;
        this.enterInterpolator = enterInterpolator;
        this.exitInterpolator = exitInterpolator;
        this.rippleType = rippleType;
        // Start and end fill the left and right slots directly, with no mirroring for
        // right-to-left layouts.
        this.padding = new Rect(paddingStart, paddingTop, paddingEnd, paddingBottom);
        // Path.addRoundRect takes an x and a y radius per corner, clockwise from top left, so each
        // radius appears twice and bottom right comes before bottom left.
        this.corners = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
    }

    /**
     * Every state change restarts the clock that draw measures elapsed time from.
     */
    public void setRippleState(int state) {
        this.state = state;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean pressed = false;
        for (int s : stateSet) {
            pressed |= s == android.R.attr.state_pressed;
        }
        // A repeated pressed state while already pressed does not restart the animation.
        if (pressed && state != 1) {
            setRippleState(1);
        } else if (!pressed && state == 1) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // The press was released before the circle finished growing. State 3 keeps startTime,
            // so the growth completes and draw then switches to fading; with hoverDuration 300 and
            // a release at 120 ms, 180 ms of growth remain.
            if (elapsed < hoverDuration) {
                state = 3;
            } else {
                setRippleState(4);
            }
        }
        // Always reports a change so the owning view redraws this drawable.
        return true;
    }

    @Override
    public void setHotspot(float x, float y) {
        // Only stored here; the circle is centred on this point in the following frames.
        hotX = x;
        hotY = y;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(bounds);
        }
        // The clip is rebuilt on each bounds change so that draw never has to build a path.
        clip.reset();
        clip.addRoundRect(new RectF(bounds.left + padding.left, bounds.top + padding.top,
                bounds.right - padding.right, bounds.bottom - padding.bottom), corners, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }
        // When idle, only the background is drawn and no further frame is scheduled.
        if (state == 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Growth has finished after an early release, so fading starts now, with elapsed reset to
        // match the new startTime.
        if (state == 3 && elapsed >= hoverDuration) {
            setRippleState(4);
            elapsed = 0;
        }
        // Math.max(1, ...) keeps a zero duration from dividing by zero. With hoverDuration 300 and
        // 150 ms elapsed, grow is the enter interpolation of 0.5; while fading, the circle stays
        // at full size.
        float grow = state == 4 ? 1f : enterInterpolator.getInterpolation(Math.min(1f, elapsed / (float) Math.max(1, hoverDuration)));
        float fade = state == 4 ? 1f - exitInterpolator.getInterpolation(Math.min(1f, elapsed / (float) Math.max(1, exitDuration))) : 1f;
        // The backdrop fades in linearly over enterDuration and fades out together with the
        // circle.
        float backdrop = state == 4 ? fade : Math.min(1f, elapsed / (float) Math.max(1, enterDuration));
        Rect b = getBounds();
        // A radius of 0 means the bounds' diagonal, for example 500 for 300 by 400, which covers
        // the bounds from any touch point.
        float maxRadius = radius > 0 ? radius : (float) Math.hypot(b.width(), b.height());
        canvas.save();
        canvas.clipPath(clip);
        // setColor brings back the colour's own alpha, which is then scaled by the animation
        // factor.
        paint.setColor(backdropColor);
        paint.setAlpha((int) (paint.getAlpha() * backdrop));
        canvas.drawPath(clip, paint);
        paint.setColor(rippleColor);
        paint.setAlpha((int) (paint.getAlpha() * fade));
        canvas.drawCircle(hotX, hotY, maxRadius * grow, paint);
        canvas.restore();
        // Returning to idle ends the self-invalidation loop; every other state asks for another
        // frame.
        if (state == 4 && fade <= 0f) {
            state = 0;
        } else {
            invalidateSelf();
        }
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
