/*
 * Carries one fixed progress value into the progress bar of the activity held by activityHolder,
 * and hides the bar when that value is exactly 100.
 */
package app.theme.ui;

import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.progress.MyProgressBar;

public final class ProgressRunnable implements Runnable {
    public final int progress;
    public final WallpaperSetActivityHolder activityHolder;

    public ProgressRunnable(WallpaperSetActivityHolder activityHolder, int progress) {
        this.activityHolder = activityHolder;
        this.progress = progress;
    }

    @Override
    public final void run() {
        WallpaperSetActivity activity = this.activityHolder.activity;
        MyProgressBar myProgressBar = activity.progressBar;
        myProgressBar.setProgress(this.progress);
        // Values above 100 leave the bar visible.
        if (this.progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
