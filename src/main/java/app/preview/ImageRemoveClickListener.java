/*
 * Remove button for one entry in the selected-images strip. It deletes the entry at its position
 * from selectedImages, the static allSelectedImages and cropItems, unselects the image in the grid
 * adapter, refreshes the strip, and posts message 0 so the counter text can reset.
 */
package app.preview;

import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

public final class ImageRemoveClickListener implements View.OnClickListener {
    public final int position;
    public final Image image;
    public final ImagePreviewAdapter adapter;

    public ImageRemoveClickListener(ImagePreviewAdapter previewAdapter, int i, Image adapterlist) {
        position = i;
        image = adapterlist;
        adapter = previewAdapter;
    }

    @Override
    public final void onClick(View view) {
        int listsize;
        try {
            listsize = adapter.activity.selectedImages.size();
        } catch (Exception e) {
            return;
        }
        ImageSelectorActivity activity = adapter.activity;
        int i = position;
        try {
            if (listsize > 0) {
                // Removal is by index, so the three lists must hold the same image at the same
                // position.
                activity.selectedImages.remove(i);
            }
            if (activity.imageAdapter != null) {
                activity.imageAdapter.unselectImage(image);
            }
            int size = ImageSelectorActivity.allSelectedImages.size();
            if (size > 0) {
                ImageSelectorActivity.allSelectedImages.remove(i);
            }
            activity.cropItems.remove(i);
            adapter.notifyDataSetChanged();
            // After message 0 the handler resets the counter text to zero if nothing is left
            // selected.
            activity.handler.sendEmptyMessageDelayed(0, 100);
        } catch (Exception e2) {
            // An exception, such as an index past a list's end, skips the remaining steps.
            // Removals already made stay in place.
            return;
        }
    }
}
