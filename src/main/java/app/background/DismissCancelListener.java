/*
 * When the dialog closes, cancels the adapter's download task, interrupting its thread, but only
 * if a task exists, is not already cancelled and is still running.
 */
package app.background;

import android.content.DialogInterface;
import android.os.AsyncTask;

public final class DismissCancelListener implements DialogInterface.OnDismissListener {
    public final WallpaperListAdapter host;

    public DismissCancelListener(WallpaperListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WallpaperListAdapter adapter = this.host;
        AsyncTask downloadTask = adapter.downloadTask;
        // Status RUNNING excludes tasks that are only pending or already finished, so those are
        // left alone.
        if (downloadTask != null && !downloadTask.isCancelled() && adapter.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            adapter.downloadTask.cancel(true);
        }
    }
}
