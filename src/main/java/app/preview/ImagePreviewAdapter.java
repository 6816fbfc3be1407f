/*
 * RecyclerView adapter that shows the images selected in an ImageSelectorActivity, one item per
 * entry of its selectedImages list. Each bind refreshes the activity's selection counter, loads
 * with Glide either the cropped file, when the matching cropItems entry is marked cropped, or else
 * the image's URI or path, and wires remove and edit click handlers that carry the position and
 * image. cropItems must stay index-aligned with selectedImages, and any exception during binding
 * is swallowed, leaving that item as it was.
 */
package app.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.parallax.R;

public final class ImagePreviewAdapter extends RecyclerView.Adapter {
    public final ImageSelectorActivity activity;

    public ImagePreviewAdapter(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * The count follows selectedImages, so there is one preview per selected image.
     */
    @Override public final int getItemCount() {
        return activity.selectedImages.size();
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
        ImageSelectorActivity activity = this.activity;
        try {
            // With an empty list nothing is bound.
            if (activity.selectedImages == null || activity.selectedImages.size() <= 0) return;

            // Refreshes the activity's counter on every bind, formatted from the selected count
            // and maxCount.
            activity.selectCountText.setText(activity.getResources().getString(R.string.image_select_text, new Object[]{Integer.valueOf(activity.selectedImages.size()), Integer.valueOf(activity.maxCount)}));

            Image image = (Image) activity.selectedImages.get(i);
            Object path = image.path;

            // cropItems is read at the same index as selectedImages.
            if (((CropBitmapItem) activity.cropItems.get(i)).cropped) {
                // Memory caching stays on but disk caching is off, so each load reads the source
                // again; fitCenter keeps the whole image visible.
                com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity)
                        .load(((CropBitmapItem) activity.cropItems.get(i)).croppedPath)
                        .skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.NONE)).dontAnimate()
                        .fitCenter();
                requestBuilder.into(previewViewHolder.image);
            } else {
                com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity)
                        .load(image.uri != null ? image.uri : path)
                        .skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.NONE)).dontAnimate()
                        .fitCenter();
                requestBuilder.into(previewViewHolder.image);
            }

            // The handlers receive this adapter, the position and the image.
            previewViewHolder.close.setOnClickListener(new ImageRemoveClickListener(this, i, image));
            if (activity.editEnabled) {
                previewViewHolder.edit.setOnClickListener(new ThemeItemClickListener(this, i, image, 0));
            } else {
                // The edit button is hidden when editing is off.
                previewViewHolder.edit.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // binding errors are ignored
        }
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout parameters but not attached, since
        // RecyclerView attaches it.
        View view = LayoutInflater.from(activity).inflate(R.layout.image_preview_item, viewGroup, false);
        return new PreviewViewHolder(view);
    }

}
