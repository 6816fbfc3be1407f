/*
 * Intercepts every touch from the first ACTION_DOWN on, so child views never receive touches and
 * only this layout's own handling sees them.
 */
package com.gallerio.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.view.MotionEvent;

/**
 * Holds a live widget shown as a preview (the flip widget's list): it takes every touch itself, so
 * the widget inside cannot be used from the list.
 */
public class InterceptFrameLayout extends FrameLayout {

    public InterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
