/*
 * Receives a loaded image for one of two screens, chosen by the targetType given at construction.
 * Type 0 expects a ThemeDownloadActivity and blurs the bitmap into its bottom container. Any other
 * value expects a WallpaperCropperActivity and hands it the bitmap for cropping, picking a scroll
 * mode from the aspect ratio. Only BitmapDrawable results are used; other drawables are ignored.
 * The activity cast must match the type, or it throws ClassCastException.
 */
package app.theme.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import app.target.ResourceTarget;
import app.wallpaper2.WallpaperUtils;
import image.transition.ResourceTransition;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;

public final class PreviewImageTarget extends ResourceTarget {
    public final AppCompatActivity activity;
    public final int targetType; // 用于区分具体逻辑

    public PreviewImageTarget(AppCompatActivity activity, int type) {
        this.activity = activity;
        this.targetType = type;
    }

    private void onPlaceholderSet(Drawable drawable) {}

    private void onPlaceholderCleared(Drawable drawable) {}

    @Override
    public void onLoadCleared(Drawable drawable) {
        int type = this.targetType;
    }

    @Override
    public void onResourceReady(Object resource, ResourceTransition transition) {
        Drawable drawable = (Drawable) resource;

        if (this.targetType == 0) {
            // 类型 0：模糊背景
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                ThemeDownloadActivity act = (ThemeDownloadActivity) this.activity;
                WallpaperUtils.blurBackground(bitmap, act.binding.bottomContainer);
            }
        } else {
            // 其他类型：载入裁剪预览
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                WallpaperCropperActivity act = (WallpaperCropperActivity) this.activity;
                if (bitmap != null) {
                    // The ratio is width over height. A 1080x1920 image gives 0.5625, which is
                    // below 0.667 (about 2:3), so the static scroll button is checked. A 1440x1920
                    // image gives 0.75 and checks the scrolling button instead.
                    float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
                    if (ratio < 0.667f) {
                        act.staticScrollTypeButton.setChecked(true);
                    } else {
                        act.scrollTypeButton.setChecked(true);
                    }
                    // The bitmap is kept on the activity as previewBitmap as well as shown in the
                    // crop view. The progress bar is then hidden (8 is View.GONE).
                    act.previewBitmap = bitmap;
                    act.cropImageView.setBitmap(bitmap);
                    act.findViewById(R.id.progressBar1).setVisibility(8);
                } else {
                    // A BitmapDrawable that holds no bitmap closes the cropper and shows a retry
                    // message.
                    act.finish();
                    WallpaperUtils.makeSafeToast(act, 1, "Ooops! Time Out,try agian please!").show();
                }
            }
        }
    }
}
