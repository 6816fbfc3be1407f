package app.theme.ui;

import android.view.View;

import app.request.ImageLoadListener;
import app.target.LoadRequest;
import com.welrovan.theme.store.WallpaperSetActivity;

/**
 * Hides the progress bar once the image is ready; a failed load leaves it as it is.
 */
public final class WallpaperLoadListener implements ImageLoadListener {
    public final WallpaperSetActivity activity;

    public WallpaperLoadListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Object o, LoadRequest loadRequest) {
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadFailed(LoadRequest loadRequest) {
    }

}
