/*
 * Sizes the theme preview image once, just before a draw. It fits the image to the parent's
 * measured area minus 20 dp top and bottom and 12 dp on each side. It keeps a height-to-width
 * ratio of 1.77, or 2.22 when the wide flag is set.
 */
package app.theme.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welrovan.theme.store.ThemeApplyActivity;

public final class ThemeApplyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * One-element holder read only when onPreDraw runs, so the caller may set the flag after
     * constructing the listener.
     */
    public final boolean[] wideRatio;

    public final ThemeApplyActivity activity;

    public ThemeApplyPreDrawListener(final ThemeApplyActivity activity, final boolean[] wideRatio) {
        this.activity = activity;
        this.wideRatio = wideRatio;
    }

    @Override
    public boolean onPreDraw() {
        View parent = (View) activity.binding.previewImage.getParent();
        int measuredWidth = parent.getMeasuredWidth();
        int parentHeight = parent.getMeasuredHeight() - (int) (20 * Resources.getSystem().getDisplayMetrics().density) * 2;

        int parentWidth = measuredWidth - (int) (12 * Resources.getSystem().getDisplayMetrics().density) * 2;
        float displayRatio = 1.0f * parentHeight / parentWidth;
        float imageRatio = wideRatio[0] ? 2.22f : 1.77f;
        ViewGroup.LayoutParams layoutParams = activity.binding.previewImage.getLayoutParams();

        // Example at density 2.75 in a 1080 x 2000 parent: the area is 1014 x 1890, with ratio
        // 1.86. At 1.77 the image is 1014 wide by 1794 high. At 2.22 it becomes 851 x 1890, and
        // the parent gets 114 px padding on each side.
        if (displayRatio > imageRatio) {
            layoutParams.width = parentWidth;
            layoutParams.height = (int) (parentWidth * imageRatio);
        } else {
            layoutParams.height = parentHeight;
            layoutParams.width = (int) (parentHeight * 1.0f / imageRatio);
            int padding = measuredWidth - layoutParams.width;
            parent.setPadding(padding / 2, parent.getPaddingTop(), padding / 2, parent.getPaddingBottom());
        }

        activity.binding.previewImage.getViewTreeObserver().removeOnPreDrawListener(this);
        // Removing itself makes this run once. Returning false cancels this draw pass so the frame
        // is drawn again with the new size.
        return false;
    }
}
