/*
 * Animator update listener that writes each animated float into slot index of the button's
 * animatedValues array and requests a redraw, so several animators can drive separate entries of
 * one button.
 */
package video.wallpaper.ui;

import android.animation.ValueAnimator;

import com.welrovan.theme.store.livewallpaper.gardelia.DownloadProgressButton;

public final class ButtonProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final int index;
    public final DownloadProgressButton button;

    public ButtonProgressListener(DownloadProgressButton button, int index) {
        this.button = button;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] arr = button.animatedValues;
        // The cast requires the animator to produce Float values.
        float f = (float) animation.getAnimatedValue();
        arr[index] = f;
        button.postInvalidate();
    }

}
