/*
 * Image-load callback for VideoPreviewActivity that dismisses the activity's loading dialog
 * whether the load fails or succeeds, doing nothing when the dialog is null.
 */
package video.wallpaper.ui;

import android.graphics.drawable.Drawable;

import app.target.LoadRequest;

import com.welrovan.theme.store.livewallpaper.gardelia.VideoPreviewActivity;

import listener.ImageLoadListener;

public final class DialogDismissListener implements ImageLoadListener {

    public final VideoPreviewActivity activity;

    public DialogDismissListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(LoadRequest request) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }

    @Override
    public void onResourceReady(Object resource, LoadRequest request) {
        // The cast throws ClassCastException if the loaded resource is not a Drawable; the
        // drawable itself is not used.
        Drawable drawable = (Drawable) resource;

            if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();

    }


}
