/*
 * Fits the theme preview to a given bitmap's own proportions once, before a draw. The available
 * area is the parent's measured size less 20 dp top and bottom and 12 dp on each side. The image
 * fills whichever dimension limits it, and leftover width becomes equal side padding on the
 * parent.
 */
package app.theme.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.theme.store.ThemeApplyActivity;

public final class ThemeBitmapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final Bitmap bitmap;
    public final ThemeApplyActivity activity;

    public ThemeBitmapPreDrawListener(final ThemeApplyActivity activity, final Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onPreDraw() {
        View parent = (View) activity.binding.previewImage.getParent();
        int measuredWidth = parent.getMeasuredWidth();
        int parentHeight = parent.getMeasuredHeight() - (int) (20 * Resources.getSystem().getDisplayMetrics().density) * 2;

        int parentWidth = measuredWidth - (int) (12 * Resources.getSystem().getDisplayMetrics().density) * 2;
        float displayRatio = 1.0f * parentHeight / parentWidth;
        // Height over width. A 1080 x 2400 bitmap gives 2.22, so in a 1014 x 1890 area (ratio
        // 1.86) the else branch sizes it 851 x 1890.
        float imageRatio = bitmap.getHeight() * 1.0f / bitmap.getWidth();
        ViewGroup.LayoutParams layoutParams = activity.binding.previewImage.getLayoutParams();

        if (displayRatio > imageRatio) {
            layoutParams.width = parentWidth;
            layoutParams.height = (int) (parentWidth * imageRatio);
        } else {
            layoutParams.height = parentHeight;
            layoutParams.width = (int) (parentHeight * 1.0f / imageRatio);
            int padding = measuredWidth - layoutParams.width;
            parent.setPadding(padding / 2, parent.getPaddingTop(), padding / 2, parent.getPaddingBottom());
        }

        // A ConstraintLayout dimension ratio would override the explicit width and height, so it
        // is cleared before the layout request.
        if(layoutParams instanceof ConstraintLayout.LayoutParams){
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = "";
        }
        activity.binding.previewImage.requestLayout ();
        // Detaching here means the redraw that follows requestLayout does not resize again.
        // Returning false skips the pending draw, so the new size is used.
        activity.binding.previewImage.getViewTreeObserver().removeOnPreDrawListener(this);

        return false;
    }
}
