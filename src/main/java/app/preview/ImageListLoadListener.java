/*
 * Takes the loaded folder list, stores it on the image selector and hands the follow-up work,
 * DelayedActivityTask mode 3, to runOnUiThread.
 */
package app.preview;

import com.gallery.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

import app.task2.DelayedActivityTask;
import usage.callback.UsageCallback;

public final class ImageListLoadListener implements UsageCallback {
    public final ImageSelectorActivity activity;

    public ImageListLoadListener(ImageSelectorActivity act) {
        activity = act;
    }

    @Override
    public void onUsageLoaded(ArrayList folders) {
        // The list is assigned before posting, so the posted task sees it.
        activity.folders = folders;
        activity.runOnUiThread(new DelayedActivityTask(this, 3));
    }
}
