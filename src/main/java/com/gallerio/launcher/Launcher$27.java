/*
 * Touch listener that plays virtual-key haptic feedback on ACTION_DOWN, which is the action masked
 * with 255 and equal to 0. Both branches return false, leaving the event to the view's other
 * handling.
 */
package com.gallerio.launcher;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class Launcher$27 implements View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if ((event.getAction() & 255) == 0) {
            view.performHapticFeedback(1);
            return false;
        }
        return false;
    }

    public Launcher$27() {}
}
