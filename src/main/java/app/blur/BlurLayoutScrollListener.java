/*
 * On every scroll in the view tree, reads the layout's screen y. When it differs from lastOffsetY,
 * it stores it, copies it into the layout's BlurDrawable as offsetY and requests a redraw, so the
 * wallpaper slice follows the layout. Scrolls that don't move the layout vertically cause no
 * redraw.
 */
package app.blur;

import android.view.ViewTreeObserver;

import com.midelor.blur.util.BlurConstraintLayout;

public final class BlurLayoutScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final BlurConstraintLayout layout;

    public BlurLayoutScrollListener(BlurConstraintLayout layout) {
        this.layout = layout;
    }

    public final void onScrollChanged() {
        BlurConstraintLayout blurLayout = this.layout;
        if (blurLayout.blurDrawable != null) {
            blurLayout.getLocationOnScreen(blurLayout.locationOnScreen);
            int i = blurLayout.locationOnScreen[1];
            if (i != blurLayout.lastOffsetY) {
                blurLayout.lastOffsetY = i;
                BlurDrawable backgroundDrawable = blurLayout.blurDrawable;
                backgroundDrawable.offsetY = (float) i;
                backgroundDrawable.invalidateSelf();
            }
        }
    }
}
