/*
 * Sets the image shown in a WallpaperSetActivity as the wallpaper without blocking the UI thread.
 * onPreExecute shows the waiting view and takes the bitmap from the activity's ImageView.
 * doInBackground scales that bitmap, sets it for the chosen target, notifies the activity's
 * handler, and caches either the source file or the scaled bitmap; onPostExecute hides the waiting
 * view. The bitmap field is the only state handed from the UI step to the background step, so the
 * image view must hold a BitmapDrawable when execute is called.
 */
package app.theme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import screen.ScreenMetrics;
import app.wallpaper3.WallpaperUtils;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.IOException;

public final class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {

    public final WallpaperSetActivity activity;
    public final int wallpaperType;
    public final Context context;

    /**
     * Set in onPreExecute; it stays null if the drawable is not a BitmapDrawable, because that
     * exception is only logged.
     */
    public Bitmap bitmap = null;

    public SetWallpaperTask(WallpaperSetActivity activity, Context context, int wallpaperType) {
        this.activity = activity;
        this.context = context;
        this.wallpaperType = wallpaperType;
    }


    @Override
    public final Boolean doInBackground(Void... params) {
        Boolean result;
        try {
            // Target size is twice the screen width by the screen height; a 1080x2340 screen gives
            // 2160x2340.
            PointF wallpaperSize = new PointF(ScreenMetrics.screenWidth * 2, ScreenMetrics.screenHeight);
            Bitmap scaled = WallpaperUtils.scaleBitmapToFit(this.bitmap, wallpaperSize);
            WallpaperUtils.broadcastWallpaperSaved(this.activity);
            // type 3 sets both targets, 1 and 2
            if (this.wallpaperType == 3) {
                WallpaperUtils.setWallpaperBitmap(this.activity, scaled, wallpaperSize, 1);
                WallpaperUtils.setWallpaperBitmap(this.activity, scaled, wallpaperSize, 2);
            } else {
                WallpaperUtils.setWallpaperBitmap(this.activity, scaled, wallpaperSize, this.wallpaperType);
            }

            // Message 1002 reports success to the activity's handler; the failure paths below send
            // 1001 instead.
            if (this.activity.wallpaperLoader != null) {
                this.activity.wallpaperLoader.sendEmptyMessage(1002);
            }

            // A source uri takes priority and the file itself is cached. Otherwise the scaled
            // bitmap is cached under the wallpaper's name. With neither there is nothing to cache,
            // and the task still reports success.
            if (this.activity.uri != null) {
                WallpaperSetActivity.cacheWallpaperFile(this.activity, this.activity.uri);
            } else {
                if (this.activity.wallpaperData == null) {
                    return true;
                }
                WallpaperSetActivity.cacheWallpaper(scaled, this.activity.wallpaperData.name);
            }
        } catch (OutOfMemoryError oom) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; garbage
            // collection is requested before the failure is reported as 1001.
            System.gc();
            oom.printStackTrace();
            this.activity.wallpaperLoader.sendEmptyMessage(1001);
            return false;
        } catch (IOException ioException) {
            // An IOException is reported only through the false result, with no handler message.
            ioException.printStackTrace();
            return false;
        } catch (Exception exception) {
            exception.printStackTrace();
            this.activity.wallpaperLoader.sendEmptyMessage(1001);
            result = false;
            return result;
        }

        result = true;
        return result;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the UI thread whatever the result; the result is not used here.
        this.activity.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.activity.findViewById(R.id.watting).setVisibility(View.VISIBLE);

        try {
            this.bitmap = ((BitmapDrawable) this.activity.imageView.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
