/*
 * Writes each animation frame's float into one slot of the button's secondaryAnimValues array,
 * then queues a redraw that may be requested from any thread.
 */
package app.view.widget;

import android.animation.ValueAnimator;

import com.tortadex.views.DownloadProgressButton;

public final class ButtonProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final DownloadProgressButton button;
    /**
     * The slot in secondaryAnimValues this listener owns; it must be within the array's length.
     */
    public final int index;


    public void onAnimationUpdate(ValueAnimator animation) {
        button.secondaryAnimValues[index] = (Float) animation.getAnimatedValue();
        button.postInvalidate();
    }

    public ButtonProgressListener(DownloadProgressButton progressAnimation, int success) {
        super();
        this.button = progressAnimation;
        this.index = success;
    }
}
