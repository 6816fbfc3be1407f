/*
 * Feeds one animator's float into slot index of a progress button's animValues array, then
 * schedules a redraw with postInvalidate, which also works off the UI thread.
 */
package app.view.widget;

import android.animation.ValueAnimator;
import android.view.View;

import com.tortadex.views.DownloadProgressButton;

/**
 * Copies animator values into a progress button. Mode 0 targets the tortadex button, any
 * other mode the theme store button.
 */
public final class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;
    /**
     * The array slot written on each frame; an index outside animValues throws on the first
     * update.
     */
    public final int index;

    public void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0: {
                DownloadProgressButton button = (DownloadProgressButton) view;
                button.animValues[index] = (Float) animation.getAnimatedValue();
                ((DownloadProgressButton) view).postInvalidate();
                break;
            }
            default: {
                com.welrovan.theme.store.livewallpaper.gardelia.DownloadProgressButton button = (com.welrovan.theme.store.livewallpaper.gardelia.DownloadProgressButton) view;
                button.animValues[index] = (Float) animation.getAnimatedValue();
                button.postInvalidate();
            }
        }
    }

    /**
     * Arguments arrive as (view, index, mode), so the second one is the array slot, not the mode.
     */
    public ProgressAnimListener(View progressAnimation, int direction, int mode) {
        super();
        this.mode = mode;
        this.view = progressAnimation;
        this.index = direction;
    }
}
