/*
 * Reports each touch-down to an optional Callbacks listener and leaves all scrolling to
 * HorizontalScrollView.
 */
package com.welrovan.auto.wallpaper.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView that tells its callbacks when a touch goes down on it. */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
    public Callbacks callbacks;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the first finger going down is reported, and a null callbacks is skipped; the event
        // still goes to super, so scrolling is unchanged.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && callbacks != null) {
            callbacks.onDownMotionEvent();
        }
        return super.onTouchEvent(ev);
    }

    public interface Callbacks {
        void onDownMotionEvent();
    }
}
