/*
 * Returning true from onTouch consumes every touch event on the view it is attached to, so the
 * view's own touch handling never runs.
 */
package app.preview;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlockListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
