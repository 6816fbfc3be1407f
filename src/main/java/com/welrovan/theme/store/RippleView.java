/*
 * Touch frame that feeds events to a GestureDetector. When the detector reports an ACTION_UP event
 * as handled, it starts a ripple and performs a click. startRipple sets the centre and drives
 * radius and paint alpha from one ValueAnimator. dispatchDraw paints the circle over the children
 * on each frame.
 */
package com.welrovan.theme.store;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.theme.ui.RippleGestureListener;

/**
 * A frame that draws a growing, fading circle from the touch point when it is pressed, then passes
 * the tap on as a click (a long press as a long click).
 */
public class RippleView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private float centerX, centerY, radius;
    private ValueAnimator animator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The 0x33 alpha set here is where the ripple's fade starts.
        paint.setColor(0x33FFFFFF);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    /** Starts the ripple at the event's point. */
    public void startRipple(MotionEvent e) {
        centerX = e.getX();
        centerY = e.getY();
        // Cancelled so a new touch restarts the ripple instead of two animators writing radius and
        // alpha.
        if (animator != null) animator.cancel();
        // The radius reaches the farthest corner: in a 200x100 view, a touch at (50, 30) gives
        // hypot(150, 70), about 165.5.
        final float end = (float) Math.hypot(Math.max(centerX, getWidth() - centerX), Math.max(centerY, getHeight() - centerY));
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            radius = end * f;
            // Alpha falls from 0x33 to 0 as the radius grows, so the circle fades out as it fills
            // the view.
            paint.setAlpha((int) (0x33 * (1f - f)));
            invalidate();
        });
        animator.start();
    }

    /** Sends the click on: a long click when isLongClick, else a plain one. */
    public void performClickEvent(Boolean isLongClick) {
        // A null isLongClick is treated as a plain click.
        if (Boolean.TRUE.equals(isLongClick)) {
            performLongClick();
        } else {
            performClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view gets the default handling and no ripple.
        if (!isEnabled()) return super.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            startRipple(event);
            performClickEvent(Boolean.FALSE);
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the ripple covers them; skipped once it has fully faded.
        if (radius > 0f && paint.getAlpha() > 0) canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
