/*
 * Two image selector buttons. Mode 0 closes the preview and drops the previewed image from the
 * adapter's selection. Any other mode calls confirmSelection if the selected count meets the rule,
 * or otherwise shows a toast saying what is missing.
 */
package app.preview;

import android.view.View;
import android.widget.Toast;

import app.wallpaper2.WallpaperUtils;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.parallax.R;

public final class ImageSelectorClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageSelectorActivity activity;

    public ImageSelectorClickListener(ImageSelectorActivity act, int m) {
        mode = m;
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        String msg;
        switch (mode) {
            case 0:
                activity.previewLayout.setVisibility(View.GONE);
                activity.imageAdapter.selectedImages.remove(activity.previewImage);
                break;
            default:
                // With requireExactCount, the count must equal maxCount exactly, so 3 of 4 fails.
                // Without it, one image is enough. A null list always fails.
                if (activity.selectedImages != null && ((activity.requireExactCount && activity.selectedImages.size() == activity.maxCount) || (!activity.requireExactCount && activity.selectedImages.size() >= 1))) {
                    activity.confirmSelection();
                    break;
                } else {
                    // A limit of 1 uses the singular message. Exact-count mode puts maxCount into
                    // its message. Otherwise the at-least-one message is used.
                    if (activity.maxCount == 1) {
                        msg = activity.getResources().getString(R.string.toast_select_photo_not_enough);
                    } else if (activity.requireExactCount) {
                        msg = activity.getResources().getString(R.string.toast_select_photos_not_enough, activity.maxCount);
                    } else {
                        msg = activity.getResources().getString(R.string.toast_select_at_least_1_photo);
                    }
                    WallpaperUtils.makeSafeToast(activity, Toast.LENGTH_SHORT, msg).show();
                    break;
                }
        }
    }
}
