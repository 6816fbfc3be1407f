/*
 * One click listener serves three different buttons of ImageSelectorActivity and works directly on
 * that activity's public fields. The action code given at construction picks the behavior: 0 adds
 * the previewed image to the selection and closes the preview, 1 broadcasts a finish request and
 * closes the activity, and any other value selects images from the open folder up to the limit.
 */
package app.preview;

import android.content.Intent;
import android.view.View;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ImageSelectorActivity activity;

    public ActionClickListener(ImageSelectorActivity act, int a) {
        action = a;
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // onSelectionChanged is called with the preview position before any list grows.
                activity.onSelectionChanged(activity.previewPosition);
                // selectedImages, the static allSelectedImages and cropItems are appended
                // together, so one index names the same image in all three.
                // ImageRemoveClickListener later removes from them by that shared index.
                activity.selectedImages.add(activity.previewImage);
                ImageSelectorActivity.allSelectedImages.add(activity.previewImage);
                activity.cropItems.add(new CropBitmapItem(activity.previewImage.path, activity.previewImage.uri));
                activity.selectedImageAdapter.notifyDataSetChanged();
                activity.selectedRecyclerView.setNestedScrollingEnabled(false);
                // Message 1 arrives 100 ms later, and the handler then scrolls the selected strip
                // to its last item, which is the entry just added.
                activity.handler.sendEmptyMessageDelayed(1, 100);
                activity.previewLayout.setVisibility(View.GONE);
                break;
            case 1:
                // setPackage limits the "finish_activity" broadcast to receivers in this app's own
                // package.
                activity.sendBroadcast(new Intent("finish_activity").setPackage(activity.getPackageName()));
                activity.finish();
                break;
            default:
                // Select images from the current folder until the limit is reached
                if (activity.selectedImages != null && activity.selectedImages.size() < activity.maxCount && activity.folderImages != null) {
                    // With maxCount 9, the loop ends once the adapter reports 9 selections, even
                    // if folder images remain. The guard above checks activity.selectedImages, but
                    // this check uses the adapter's own list.
                    for (int i = 0; i < activity.folderImages.size(); i++) {
                        activity.imageAdapter.selectImage((Image) activity.folderImages.get(i));
                        if (activity.imageAdapter.selectedImages.size() == activity.maxCount) {
                            break;
                        }
                    }
                    // The list is refreshed once after the loop, not once per image.
                    activity.imageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
