/*
 * Responds to the crop-mode radio group by setting the crop view's aspect ratio from the screen
 * size. The width is the screen width, 1.1 times it, or twice it, always against the screen
 * height. Screen size comes from shared static metrics, which are initialised here on demand.
 */
package app.theme.ui;

import android.widget.RadioGroup;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import screen.ScreenMetrics;

public final class CropModeListener implements RadioGroup.OnCheckedChangeListener {
    public final WallpaperCropperActivity activity;

    public CropModeListener(final WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Metrics are initialised lazily. If they are still non-positive afterwards the handler
        // returns, so no zero or negative ratio is set.
        if (ScreenMetrics.screenWidth <= 0 || ScreenMetrics.screenHeight <= 0) {
            ScreenMetrics.init(activity);
            if (ScreenMetrics.screenWidth <= 0 || ScreenMetrics.screenHeight <= 0) return;
        }
        if (checkedId == R.id.static_type) {
            activity.cropImageView.setAspectRatio(ScreenMetrics.screenWidth, (int) ScreenMetrics.screenHeight);
        } else if (checkedId == R.id.static_scroll_type) {
            // For a 1080 x 1920 screen this gives 1188:1920, and the scroll type below gives
            // 2160:1920. Any other id leaves the ratio unchanged.
            activity.cropImageView.setAspectRatio((int) (ScreenMetrics.screenWidth * 1.1f), ScreenMetrics.screenHeight);
        } else if (checkedId == R.id.scroll_type) {
            activity.cropImageView.setAspectRatio((int) (ScreenMetrics.screenWidth * 2), ScreenMetrics.screenHeight);
        } else
            return;
    }
}
