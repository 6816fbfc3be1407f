/*
 * Gesture callbacks for a ripple view: a long press starts a ripple at the touch point and
 * triggers the view's click handling with a true flag.
 */
package app.theme.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrovan.theme.store.RippleView;

public final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final RippleView rippleView;

    public RippleGestureListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Both tap callbacks return true to report the tap as handled, and neither starts a
        // ripple.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        rippleView.startRipple(e);
        rippleView.performClickEvent(Boolean.TRUE);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }
}
