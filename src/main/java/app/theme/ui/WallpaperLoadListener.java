/*
 * Hides the activity's progress bar once Glide has loaded the wallpaper image, and leaves it as it
 * is when loading fails.
 */
package app.theme.ui;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperLoadListener implements RequestListener {
    public final WallpaperSetActivity activity;

    public WallpaperLoadListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onResourceReady(Object o, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false still lets Glide hand the image to its target; only the progress bar is
        // changed.
        this.activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // false lets Glide go on to the error placeholder.
        return false;
    }

}
