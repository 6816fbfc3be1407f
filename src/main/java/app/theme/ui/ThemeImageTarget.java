/*
 * Receives a loaded preview and sizes its image view to fit the list, keeping the bitmap's aspect
 * ratio, or 2.1666 for recommend previews. The chosen size and any new side padding are written
 * back to the adapter, so later binds reuse them directly.
 */
package app.theme.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ThemeImageTarget extends CustomTarget {
    public final ThemeDownloadAdapter adapter;
    public final ImageView imageView;

    public ThemeImageTarget(ThemeDownloadAdapter themeDownloadAdapter, ImageView imageView2) {
        this.adapter = themeDownloadAdapter;
        this.imageView = imageView2;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Drawable drawable = (Drawable) obj;
        // Only BitmapDrawable results are handled; any other drawable type is never shown.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ThemeDownloadAdapter adapter2 = this.adapter;
            int measuredWidth = adapter2.recyclerView.getMeasuredWidth();
            int measuredHeight = adapter2.recyclerView.getMeasuredHeight() - (int) (32 * Resources.getSystem().getDisplayMetrics().density);
            int availableWidth = measuredWidth - (int) (12 * Resources.getSystem().getDisplayMetrics().density) * 2;
            // Space is the list height minus 32dp and the width minus 12dp on each side. Example
            // at density 2 with a 1080x2000 list: 1936/1032 ≈ 1.88. A 1080x1920 bitmap has ratio ≈
            // 1.78, so it fits the width at about 1032x1834.
            float targetRatio = (measuredHeight * 1.0f) / ((float) availableWidth);
            float imageRatio = (bitmap.getHeight() * 1.0f) / bitmap.getWidth();
            ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
            if (adapter2.activity.useRecommendPreview) {
                imageRatio = 2.1666f;
            }
            // Fit the preview to the available width or height, keeping its aspect ratio
            if (targetRatio > imageRatio) {
                layoutParams.width = availableWidth;
                layoutParams.height = (int) (((float) availableWidth) * imageRatio);
            } else {
                layoutParams.height = measuredHeight;
                layoutParams.width = (int) (((float) measuredHeight) / imageRatio);
                // In the height-limited case, the leftover width is split evenly into side
                // padding, and the list is relaid so the decoration picks it up.
                adapter2.padding = (measuredWidth - layoutParams.width) / 2;
                adapter2.recyclerView.requestLayout();
            }
            adapter2.imageWidth = layoutParams.width;
            adapter2.imageHeight = layoutParams.height;
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
