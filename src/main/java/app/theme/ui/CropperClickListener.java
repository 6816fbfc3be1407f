/*
 * Handles clicks on cropper buttons, with behaviour fixed by the mode passed at construction. Mode
 * 0 shows a toast with the pixel size of the working image. Any other mode loads the current
 * bitmap into the crop view again.
 */
package app.theme.ui;

import android.view.View;

import com.welrovan.theme.store.WallpaperCropperActivity;

import app.wallpaper2.WallpaperUtils;

public final class CropperClickListener implements View.OnClickListener {
    public final WallpaperCropperActivity activity;
    public final int mode;

    public CropperClickListener(final WallpaperCropperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                int width = 0;
                int height = 0;
                // The current bitmap takes precedence over the preview. With neither loaded the
                // click does nothing, so no toast ever reports 0 x 0.
                if (activity.currentBitmap != null) {
                    width = activity.currentBitmap.getWidth();
                    height = activity.currentBitmap.getHeight();
                } else if (activity.previewBitmap != null) {
                    width = activity.previewBitmap.getWidth();
                    height = activity.previewBitmap.getHeight();
                } else {
                    return;
                }

                WallpaperUtils.makeSafeToast(activity, 0, "Wallpaper resolution: " + width + " x " + height).show();
                break;
            default:
                // Unlike mode 0, there is no fallback to the preview bitmap here; currentBitmap is
                // passed as it stands.
                activity.cropImageView.setBitmap(activity.currentBitmap);
                break;
        }
    }
}
