/*
 * Chooses how the cropped wallpaper is applied, based on whether the system can set the home and
 * lock screens apart. The chooser dialog's listener is given this listener rather than the
 * activity.
 */
package app.theme.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import app.preview.ChooserClickListener;
import app.wallpaper3.AppUtils;

/**
 * Click on WallpaperCropperActivity's "set wallpaper" button (kind 10): where the system can set
 * the lock screen apart, asks for home, lock or both (ChooserClickListener mode 2 then runs
 * WallpaperApplyTask); otherwise applies the crop to the home screen at once.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final WallpaperCropperActivity activity;
    public final int kind;

    public ItemClickListener(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.hasWallpaperFileApi()) {
            new AlertDialog.Builder(activity).setTitle(R.string.wallpaper_instructions)
                    .setItems(R.array.which_wallpaper_options, new ChooserClickListener(this, 2)).show();
        } else {
            // Runs on AsyncTask's shared thread pool, so the wallpaper write stays off the UI
            // thread. The activity fills two of the task's parameters.
            new WallpaperApplyTask(activity, activity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
