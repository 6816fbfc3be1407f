/*
 * Adds a single completion callback on top of the store ripple frame's click handling.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ripple button (the store's RippleView) that also tells rippleListener when it is tapped.
 */
public class RippleView extends com.welrovan.theme.store.RippleView {

    /** Told when the button is tapped, after the ripple starts. */
    public interface OnRippleCompleteListener {
        void onComplete();
    }

    public OnRippleCompleteListener rippleListener;

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // super runs any click listener first, so that listener is told before rippleListener.
        boolean handled = super.performClick();
        if (rippleListener != null) {
            rippleListener.onComplete();
            // With a listener set, the click counts as handled even when no click listener is
            // attached.
            return true;
        }
        return handled;
    }
}
