/*
 * Applies the cropped wallpaper off the main thread. onPreExecute, on the UI thread, shows the
 * progress bar and captures the cropped bitmap and the chosen crop type. doInBackground suggests
 * wallpaper dimensions for that type, scales the bitmap through the activity, applies it in the
 * requested mode, notifies the activity's handler and caches the source. onPostExecute hides the
 * progress bar and does not act on the Boolean result.
 */
package app.theme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.IOException;

import screen.ScreenMetrics;
import app.wallpaper3.WallpaperUtils;

public final class WallpaperApplyTask extends AsyncTask<Void, Void, Boolean> {

    public Bitmap bitmap = null;
    public Context context;
    public final WallpaperCropperActivity activity;
    public final int applyMode;
    /**
     * Stays -1 until onPreExecute reads the checked radio id. If that read fails, no dimensions
     * are suggested and the centre limit stays null.
     */
    public int checkedType = -1;
    public ProgressBar progressBar;

    public WallpaperApplyTask(WallpaperCropperActivity activity, WallpaperCropperActivity wallpaperCropperActivity, final int applyMode) {
        this.activity = activity;
        this.applyMode = applyMode;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        WallpaperCropperActivity myActivity = activity;

        try {
            PointF centerLimit = null;
            // Each type suggests a desired size of one, 1.1 or two screen widths by the screen
            // height, matching the crop ratios, and sends the saved broadcast. On a 1080 x 1920
            // screen the static scroll type gives 1188 x 1920.
            if (checkedType == R.id.static_type) {
                centerLimit = new PointF(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
                myActivity.wallpaperManager.suggestDesiredDimensions(ScreenMetrics.screenWidth, (int) ScreenMetrics.screenHeight);
                WallpaperUtils.broadcastWallpaperSaved(activity.getApplicationContext());
            } else if (checkedType == R.id.static_scroll_type) {
                centerLimit = new PointF(ScreenMetrics.screenWidth * 1.1f, ScreenMetrics.screenHeight);
                myActivity.wallpaperManager.suggestDesiredDimensions((int) (ScreenMetrics.screenWidth * 1.1f), (int) ScreenMetrics.screenHeight);
                WallpaperUtils.broadcastWallpaperSaved(activity.getApplicationContext());
            } else if (checkedType == R.id.scroll_type) {
                centerLimit = new PointF(ScreenMetrics.screenWidth * 2, ScreenMetrics.screenHeight);
                myActivity.wallpaperManager.suggestDesiredDimensions(ScreenMetrics.screenWidth * 2, (int) ScreenMetrics.screenHeight);
                WallpaperUtils.broadcastWallpaperSaved(activity.getApplicationContext());
            }

            // Scaling comes after the type is handled, so the broadcast is sent before the bitmap
            // is scaled or applied.
            bitmap = myActivity.scaleBitmap(bitmap);

            // Mode 3 sets the bitmap through WallpaperManager and also through the helper with
            // mode 2. Mode 1 uses only WallpaperManager. Every other mode goes to the helper with
            // that mode unchanged.
            if (applyMode == 3) {
                myActivity.wallpaperManager.setBitmap(bitmap);
                WallpaperUtils.setWallpaperBitmap(activity, bitmap, centerLimit, 2);
            } else if (applyMode == 1) {
                myActivity.wallpaperManager.setBitmap(bitmap);
            } else {
                WallpaperUtils.setWallpaperBitmap(activity, bitmap, centerLimit, applyMode);
            }
            // Message 1002 reaches the activity's handler only after the wallpaper calls returned
            // without throwing.
            if (myActivity.cropHelper != null) {
                myActivity.cropHelper.sendEmptyMessage(1002);
            }

            // A source URI takes precedence. Otherwise the preview bitmap is cached under the
            // wallpaper's URL, and with neither nothing is cached.
            if (myActivity.dataUri != null) {
                WallpaperSetActivity.cacheWallpaperFile(myActivity, myActivity.dataUri);
            } else if (myActivity.wallpaperData != null) {
                WallpaperSetActivity.cacheWallpaper(myActivity.previewBitmap, myActivity.wallpaperData.url);
            }

            return true;

        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error rather than an Exception, so it needs its own catch.
            // This branch requests garbage collection before reporting 1001.
            System.gc();
            e.printStackTrace();
            activity.cropHelper.sendEmptyMessage(1001);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Out-of-memory and generic failures send message 1001; IO errors return false
            // silently.
            activity.cropHelper.sendEmptyMessage(1001);
        }
        // Reached only from the generic Exception branch, which has no return of its own.
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the UI thread after doInBackground, whichever branch returned.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        WallpaperCropperActivity myActivity = activity;
        progressBar = myActivity.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        try {
            // Cropping runs here on the UI thread before the background work. If it throws, the
            // bitmap stays null and doInBackground still runs with it.
            bitmap = myActivity.cropImageView.getCroppedImage();
            checkedType = myActivity.cropTypeGroup.getCheckedRadioButtonId();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
