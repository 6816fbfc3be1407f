/*
 * Shows theme preview images in a RecyclerView, with the size of each item fitted to the list's
 * measured space. The first bind computes a size from a fixed aspect ratio. ThemeImageTarget then
 * resizes it to the loaded bitmap and stores that size in imageWidth and imageHeight for later
 * binds. The padding field is shared with ThemeItemDecoration, which uses it to center the items.
 */
package app.theme.ui;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

public final class ThemeDownloadAdapter extends RecyclerView.Adapter {
    public final ThemeDownloadActivity activity;
    /**
     * While either value is 0, no bitmap has been measured yet, and binds fall back to a fixed
     * ratio.
     */
    public int imageHeight = 0;
    public int imageWidth = 0;
    /**
     * Starts at 12dp and is recomputed whenever an image is limited by height, so the side gaps
     * center it.
     */
    public int padding = ((int) (12 * Resources.getSystem().getDisplayMetrics().density));
    public RecyclerView recyclerView;

    public ThemeDownloadAdapter(ThemeDownloadActivity themeDownloadActivity) {
        this.activity = themeDownloadActivity;
        themeDownloadActivity.binding.recyclerView.addItemDecoration(new ThemeItemDecoration(this));
    }

    @Override
    public final int getItemCount() {
        return this.activity.previewPaths.length;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        super.onAttachedToRecyclerView(recyclerView2);
        // This reference is needed because onBindViewHolder and ThemeImageTarget both read its
        // measured size.
        this.recyclerView = recyclerView2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        float f;
        WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
        ThemeDownloadActivity themeDownloadActivity = this.activity;
        String str = themeDownloadActivity.previewPaths[i];
        ImageView imageView = holder.thumbnail;
        // Fallback ratio is 2.1666 for recommend previews and 1.77 otherwise. Example at density 2
        // with a 1080x2000 list: height 2000−64=1936, width 1080−48=1032, and 1936/1032≈1.88. With
        // 1.77 that is larger, so the item becomes 1032x1826. With 2.1666 it is smaller, so the
        // item becomes 893x1936 and padding is (1080−893)/2=93.
        if (this.imageWidth == 0 || this.imageHeight == 0) {
            if (themeDownloadActivity.useRecommendPreview) {
                f = 2.1666f;
            } else {
                f = 1.77f;
            }
            int measuredWidth = this.recyclerView.getMeasuredWidth();
            int measuredHeight = this.recyclerView.getMeasuredHeight() - (int) (32 * Resources.getSystem().getDisplayMetrics().density);
            int i3 = measuredWidth - (int) (12 * Resources.getSystem().getDisplayMetrics().density) * 2;
            if (1.0f * measuredHeight / ((float) i3) > f) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = i3;
                layoutParams.height = (int) (((float) i3) * f);
            } else {
                ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
                layoutParams2.height = measuredHeight;
                layoutParams2.width = (int) (((float) measuredHeight) / f);
                this.padding = (measuredWidth - layoutParams2.width) / 2;
                // requestLayout makes the decoration apply the new padding.
                this.recyclerView.requestLayout();
            }
        } else {
            ViewGroup.LayoutParams layoutParams3 = imageView.getLayoutParams();
            layoutParams3.width = this.imageWidth;
            layoutParams3.height = this.imageHeight;
        }
        // An empty path leaves the view unloaded, and it keeps whatever image it showed before.
        if (!TextUtils.isEmpty(str)) {
            RequestBuilder request = ((RequestBuilder) Glide.with(themeDownloadActivity)
                    .load(str).priority(Priority.HIGH));
            request.into(new ThemeImageTarget(this, imageView));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ShapeableImageView inflate = (ShapeableImageView) LayoutInflater.from(this.activity).inflate(R.layout.item_image_view, viewGroup, false);
        WallpaperViewHolder viewHolder = new WallpaperViewHolder(inflate);
        // The inflated root is itself the image view, so it serves as the holder's thumbnail.
        viewHolder.thumbnail = inflate;
        return viewHolder;
    }
}
