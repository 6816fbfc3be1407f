/*
 * doInBackground decodes the file at the first path and hands the bitmap to WallpaperManager,
 * returning whether every step worked. onPostExecute runs on the main thread and turns a false
 * result into a toast. activityRef must be set before the task runs; left null, the task ends with
 * false and shows nothing.
 */
package task;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welrovan.parallax.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Sets a downloaded theme's wallpaper file (the path given to execute) as the wallpaper, off the
 * main thread. The screen that asked is held weakly; a failure is told to it in a toast.
 */
public final class WallpaperLoadTask extends AsyncTask<String, Void, Boolean> {
    public WeakReference<Context> activityRef;

    @Override
    protected Boolean doInBackground(String... paths) {
        Context context = activityRef == null ? null : activityRef.get();
        // A collected screen or an empty argument list both end with false; only in the second
        // case can a toast still appear.
        if (context == null || paths.length == 0) {
            return false;
        }
        // decodeFile gives null for a missing or undecodable file, which also ends with false.
        Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
        if (bitmap == null) {
            return false;
        }
        try {
            // The application context is used so the wallpaper call does not depend on the screen
            // staying alive.
            WallpaperManager.getInstance(context.getApplicationContext()).setBitmap(bitmap);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        Context context = activityRef == null ? null : activityRef.get();
        if (context != null && !done) {
            Toast.makeText(context, R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
