/*
 * Turns a long press into a ripple animation at the touch point, followed by a click event on the
 * wrapped view. Single taps are claimed as handled.
 */
package app.ripple;

import android.view.GestureDetector;
import android.view.MotionEvent;

import rounded.corners.roundcorner.Views.RippleView;

public final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
   public final RippleView rippleView;

   public RippleGestureListener(RippleView rippleView) {
      this.rippleView = rippleView;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
      super.onLongPress(event);
      RippleView view = this.rippleView;
      view.animateRipple(event);
      view.sendClickEvent(true);
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      // Returning true marks the confirmed tap as consumed.
      return true;
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      return true;
   }
}
