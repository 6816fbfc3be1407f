/*
 * Keeps a crop rectangle over the drawn bitmap and lets the user move or resize it by touch. Its
 * four sides live in the value fields of RectEdge.LEFT, TOP, RIGHT and BOTTOM, so they are shared
 * with every other user of RectEdge instead of being held by this view. initCropWindow sets them,
 * onTouchEvent changes them and calls invalidate, and onDraw paints from them. bitmapRect must be
 * set first, because drawing and touch handling do nothing while it is null.
 */
package com.welrovan.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import rect.edge.RectEdge;

/**
 * The crop window drawn over CropImageView's bitmap: the area outside it is dimmed, its border and
 * (per guidelines: 0 never, 1 while touched, 2 always) the rule-of-thirds lines are drawn. Dragging
 * inside moves the window, dragging near an edge moves that edge; with a fixed aspect ratio the
 * neighbouring edge follows. The window's edges are kept in RectEdge and stay inside bitmapRect.
 */
public class CropOverlayView extends View {
    public int guidelines = 1;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    /**
     * Width over height of the window, used by initCropWindow and by edge drags when
     * fixAspectRatio is set; 16:9, for example, is about 1.78.
     */
    public float targetAspectRatio = 1f;
    public boolean initializedCropWindow;
    /** Where the bitmap is drawn, in view pixels. */
    public Rect bitmapRect;
    private final Paint borderPaint = new Paint();
    private final Paint guidelinePaint = new Paint();
    private final Paint dimPaint = new Paint();
    /**
     * Reach of each edge's grab band: 24dp, which is 48 px on a density-2 screen. Half of it goes
     * to clampTo during edge drags.
     */
    private final float touchRadius;
    /**
     * The edge being dragged, or null; together with moving, it decides whether onDraw shows the
     * guidelines when guidelines is 1.
     */
    private RectEdge pressedEdge;
    private boolean moving;
    private float lastX, lastY;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setColor(0xAAFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
        guidelinePaint.setColor(0x66FFFFFF);
        guidelinePaint.setStrokeWidth(density);
        dimPaint.setColor(Color.argb(0xB0, 0, 0, 0));
        touchRadius = 24 * density;
    }

    /** Puts the window in the middle of rect: as large as the ratio allows when fixed, else 10% in from each side. */
    public void initCropWindow(Rect rect) {
        if (rect == null) {
            return;
        }
        initializedCropWindow = true;
        if (fixAspectRatio) {
            // Example: a 1000x500 rect at the origin with ratio 1 gives 2 > 1, so the window is
            // 500 wide at full height: LEFT 250, RIGHT 750, TOP 0, BOTTOM 500.
            if ((float) rect.width() / rect.height() > targetAspectRatio) {
                float width = rect.height() * targetAspectRatio;
                RectEdge.LEFT.value = rect.exactCenterX() - width / 2;
                RectEdge.RIGHT.value = rect.exactCenterX() + width / 2;
                RectEdge.TOP.value = rect.top;
                RectEdge.BOTTOM.value = rect.bottom;
            } else {
                float height = rect.width() / targetAspectRatio;
                RectEdge.LEFT.value = rect.left;
                RectEdge.RIGHT.value = rect.right;
                RectEdge.TOP.value = rect.exactCenterY() - height / 2;
                RectEdge.BOTTOM.value = rect.exactCenterY() + height / 2;
            }
        } else {
            // Example: a 1000x500 rect gives insets of 100 and 50, so the window is 100, 50, 900,
            // 450.
            float insetX = rect.width() * 0.1f;
            float insetY = rect.height() * 0.1f;
            RectEdge.LEFT.value = rect.left + insetX;
            RectEdge.TOP.value = rect.top + insetY;
            RectEdge.RIGHT.value = rect.right - insetX;
            RectEdge.BOTTOM.value = rect.bottom - insetY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapRect == null) {
            return;
        }
        float l = RectEdge.LEFT.value, t = RectEdge.TOP.value, r = RectEdge.RIGHT.value, b = RectEdge.BOTTOM.value;
        // Four dim bands that never overlap: full width above and below the window, then left and
        // right of it within the window's own height.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, t, dimPaint);
        canvas.drawRect(bitmapRect.left, b, bitmapRect.right, bitmapRect.bottom, dimPaint);
        canvas.drawRect(bitmapRect.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, bitmapRect.right, b, dimPaint);
        if (guidelines == 2 || (guidelines == 1 && (moving || pressedEdge != null))) {
            // Thirds of the window: a window 300 px wide gets vertical lines at l + 100 and l +
            // 200.
            float w = (r - l) / 3, h = (b - t) / 3;
            canvas.drawLine(l + w, t, l + w, b, guidelinePaint);
            canvas.drawLine(l + 2 * w, t, l + 2 * w, b, guidelinePaint);
            canvas.drawLine(l, t + h, r, t + h, guidelinePaint);
            canvas.drawLine(l, t + 2 * h, r, t + 2 * h, guidelinePaint);
        }
        canvas.drawRect(l, t, r, b, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here, or on an ACTION_DOWN that grabs nothing, means the view gets no
        // further events of that gesture.
        if (bitmapRect == null || !isEnabled()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // An edge hit takes priority; only a touch strictly inside the window and outside
                // every edge band moves the whole window.
                pressedEdge = edgeAt(x, y);
                moving = pressedEdge == null && x > RectEdge.LEFT.value && x < RectEdge.RIGHT.value
                        && y > RectEdge.TOP.value && y < RectEdge.BOTTOM.value;
                lastX = x;
                lastY = y;
                invalidate();
                // The gesture is claimed only when something will be dragged, so touches outside
                // the window go on to the views below.
                return pressedEdge != null || moving;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    moveWindow(x - lastX, y - lastY);
                } else if (pressedEdge != null) {
                    // Without a fixed ratio, 1 is passed but no follower edge is adjusted, so the
                    // sides move on their own.
                    float ratio = fixAspectRatio ? targetAspectRatio : 1f;
                    pressedEdge.clampTo(bitmapRect, x, y, touchRadius / 2, ratio);
                    if (fixAspectRatio) {
                        // The follower keeps the ratio: dragging LEFT or RIGHT resizes the height
                        // through BOTTOM, and dragging TOP or BOTTOM resizes the width through
                        // RIGHT.
                        RectEdge follower = pressedEdge == RectEdge.LEFT || pressedEdge == RectEdge.RIGHT ? RectEdge.BOTTOM : RectEdge.RIGHT;
                        follower.setFromRatio(ratio);
                        if (RectEdge.isOutside(bitmapRect, RectEdge.TOP.value, RectEdge.LEFT.value, RectEdge.BOTTOM.value, RectEdge.RIGHT.value)) {
                            // If the ratio change pushed the window past bitmapRect, a move by
                            // zero runs only the push-back half of moveWindow.
                            moveWindow(0, 0);
                        }
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedEdge = null;
                moving = false;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks LEFT, RIGHT, TOP and BOTTOM in that order. A side counts only within touchRadius of
     * the window's span, so a touch far above the window cannot grab LEFT. At a corner the
     * vertical side wins, and on a window narrower than 2 * touchRadius LEFT wins over RIGHT.
     */
    private RectEdge edgeAt(float x, float y) {
        boolean inY = y > RectEdge.TOP.value - touchRadius && y < RectEdge.BOTTOM.value + touchRadius;
        boolean inX = x > RectEdge.LEFT.value - touchRadius && x < RectEdge.RIGHT.value + touchRadius;
        if (inY && Math.abs(x - RectEdge.LEFT.value) < touchRadius) return RectEdge.LEFT;
        if (inY && Math.abs(x - RectEdge.RIGHT.value) < touchRadius) return RectEdge.RIGHT;
        if (inX && Math.abs(y - RectEdge.TOP.value) < touchRadius) return RectEdge.TOP;
        if (inX && Math.abs(y - RectEdge.BOTTOM.value) < touchRadius) return RectEdge.BOTTOM;
        return null;
    }

    /** Moves the whole window by (dx, dy), then pushes it back inside bitmapRect. */
    private void moveWindow(float dx, float dy) {
        RectEdge.LEFT.offsetBy(dx);
        RectEdge.RIGHT.offsetBy(dx);
        RectEdge.TOP.offsetBy(dy);
        RectEdge.BOTTOM.offsetBy(dy);
        // A side that ended past bitmapRect is snapped back, and the value snapToEdge returns is
        // applied with offsetBy to the opposite side of the same axis; horizontal sides are
        // handled before vertical ones.
        if (RectEdge.LEFT.value < bitmapRect.left) RectEdge.RIGHT.offsetBy(RectEdge.LEFT.snapToEdge(bitmapRect));
        if (RectEdge.RIGHT.value > bitmapRect.right) RectEdge.LEFT.offsetBy(RectEdge.RIGHT.snapToEdge(bitmapRect));
        if (RectEdge.TOP.value < bitmapRect.top) RectEdge.BOTTOM.offsetBy(RectEdge.TOP.snapToEdge(bitmapRect));
        if (RectEdge.BOTTOM.value > bitmapRect.bottom) RectEdge.TOP.offsetBy(RectEdge.BOTTOM.snapToEdge(bitmapRect));
    }
}
