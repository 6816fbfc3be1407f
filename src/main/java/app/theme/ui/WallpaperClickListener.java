/*
 * Opens the detail screen for one wallpaper tile of WallpaperLatestAdapter. The static
 * isWinnerLauncher flag on WallpaperTabActivity picks WallpaperCropperActivity when set and
 * WallpaperSetActivity otherwise. The item travels as the wallpaper_data extra. The screen is
 * started for result with request code 1, which requires the adapter's context to be an Activity.
 */
package app.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import app.theme.ui.WallpaperItem2;

public final class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperLatestAdapter adapter;
    public final WallpaperItem2 wallpaper;

    public WallpaperClickListener(WallpaperLatestAdapter adapter, WallpaperItem2 wallpaper) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
    }

    @Override
    public final void onClick(View v) {
        WallpaperLatestAdapter adapter2 = this.adapter;
        Intent intent = new Intent();
        if (WallpaperTabActivity.isWinnerLauncher) {
            intent.setClass(adapter2.context, WallpaperCropperActivity.class);
        } else {
            intent.setClass(adapter2.context, WallpaperSetActivity.class);
        }
        intent.putExtra("wallpaper_data", this.wallpaper);
        ((Activity) adapter2.context).startActivityForResult(intent, 1);
    }
}
