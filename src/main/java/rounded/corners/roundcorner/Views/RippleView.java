/*
 * A RelativeLayout that draws a translucent circle over its children. A gesture the detector
 * accepts on ACTION_UP starts the circle and clicks the view, and dispatchDraw then grows the
 * circle frame by frame through timer.
 */
package rounded.corners.roundcorner.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.ripple.RippleGestureListener;

/**
 * A container that answers a touch with a growing circle from the touch point, then clicks (or
 * long-clicks) itself.
 */
public class RippleView extends RelativeLayout {
    /**
     * Gives 300 ms of growth at 16 ms per frame; timer counts frames, and -1 means no circle is
     * shown.
     */
    private static final int DURATION = 300;
    private static final int FRAME = 16;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector gestureDetector;
    public float x;
    public float y;
    public int timer = -1;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(0x33000000);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            animateRipple(event);
            sendClickEvent(false);
        }
        // Always consumes the event, so the view keeps receiving the rest of each gesture.
        return true;
    }

    /** Starts the circle at the event's point. */
    public void animateRipple(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        timer = 0;
        invalidate();
    }

    /** Hands the gesture on as this view's click or long click. */
    public void sendClickEvent(boolean longClick) {
        if (longClick) {
            performLongClick();
        } else {
            performClick();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (timer < 0) {
            return;
        }
        // The radius grows linearly up to the longer side; at timer 10 it is 160/300, about 0.53
        // of that side.
        float radius = Math.max(getWidth(), getHeight()) * Math.min(1f, timer * FRAME / (float) DURATION);
        canvas.drawCircle(x, y, radius, paint);
        timer++;
        // The last circle is drawn at timer 18 (288 ms, 0.96 of full size); timer 19 passes 300 ms
        // and resets to -1.
        if (timer * FRAME > DURATION) {
            timer = -1;
        }
        // Schedules the next frame; after the reset, one more pass runs, which draws no circle and
        // posts nothing further.
        postInvalidateDelayed(FRAME);
    }
}
