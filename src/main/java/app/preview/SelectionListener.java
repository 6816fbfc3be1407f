/*
 * Callback for the image selector's grid selections and folder loading. selectImage keeps
 * selectedImages, allSelectedImages and cropItems in step and then refreshes the selected strip.
 * onUsageLoaded stores the folder list and posts DelayedTask mode 0 on the UI thread, which builds
 * the folder list and opens the first folder.
 */
package app.preview;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

import usage.callback.UsageCallback;

public final class SelectionListener implements UsageCallback {
    public final ImageSelectorActivity activity;

    public SelectionListener(ImageSelectorActivity act) {
        activity = act;
    }

    public final void selectImage(Image image, boolean selected, int position) {
        activity.onSelectionChanged(position);
        if (selected) {
            activity.selectedImages.add(image);
            ImageSelectorActivity.allSelectedImages.add(image);
            activity.cropItems.add(new CropBitmapItem(image.path, image.uri));
        } else {
            // The index is read before removal because cropItems is removed by position, not by
            // object.
            int index = activity.selectedImages.indexOf(image);
            activity.selectedImages.remove(image);
            ImageSelectorActivity.allSelectedImages.remove(image);
            // indexOf returns -1 for an image that is not selected, and the range check then skips
            // the crop removal.
            if (index >= 0 && index < activity.cropItems.size()) {
                activity.cropItems.remove(index);
            }
            // Message 0, which resets the counter text when the list is empty, is posted only on a
            // deselection at position 0.
            if (position == 0) {
                activity.handler.sendEmptyMessageDelayed(0, 100);
            }
        }
        activity.selectedImageAdapter.notifyDataSetChanged();
        activity.selectedRecyclerView.setNestedScrollingEnabled(false);
        // Message 1 scrolls the strip to its last item after the adapter has updated.
        activity.handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onUsageLoaded(ArrayList arrayList) {
        activity.folders = arrayList;
        activity.runOnUiThread(new DelayedTask(this, 0));
    }
}
