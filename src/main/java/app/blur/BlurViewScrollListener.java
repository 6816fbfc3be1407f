/*
 * On every scroll in the view tree, reads the view's screen y. When it changed, it pushes the
 * value into the view's BlurDrawable as offsetY and redraws.
 */
package app.blur;

import android.view.ViewTreeObserver;

import com.midelor.blur.util.BlurView;

public final class BlurViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final BlurView view;

    public BlurViewScrollListener(BlurView view) {
        this.view = view;
    }

    public final void onScrollChanged() {
        BlurView blurView = this.view;
        if (blurView.blurDrawable != null) {
            blurView.getLocationOnScreen(blurView.locationOnScreen);
            int i = blurView.locationOnScreen[1];
            // A negative y is wrapped by adding the display height and written back into
            // locationOnScreen: -200 on a 2000-pixel-high display becomes 1800.
            if (i < 0) {
                int[] location = blurView.locationOnScreen;
                location[1] = location[1] + blurView.getResources().getDisplayMetrics().heightPixels;
            }
            float y = (float) blurView.locationOnScreen[1];
            if (y != blurView.lastOffsetY) {
                blurView.lastOffsetY = y;
                BlurDrawable blurDrawable = blurView.blurDrawable;
                blurDrawable.offsetY = y;
                blurDrawable.invalidateSelf();
            }
        }
    }
}
