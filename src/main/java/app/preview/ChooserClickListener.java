/*
 * Handles dialog clicks according to mode. Mode 0 cancels the dialog and finishes the image
 * selector. The other modes turn the clicked index into a choice code (0 becomes 1, 1 becomes 2,
 * anything else becomes 3) and run a task with it: mode 1 uses the AsyncTask given as target, mode
 * 2 builds a WallpaperApplyTask and any other mode builds a SetWallpaperTask.
 */
package app.preview;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import app.theme.ui.ItemClickListener;

import app.theme.ui.SetWallpaperTask;
import app.theme.ui.WallpaperApplyTask;

public final class ChooserClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ChooserClickListener(Object t, int m) {
        mode = m;
        target = t;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This local shadows the field. It stays 3 for any index other than 0 or 1, including the
        // negative constants that DialogInterface passes for dialog buttons.
        int mode = 3;
        switch (this.mode) {
            case 0:
                dialog.cancel();
                ((ImageSelectorActivity) target).finish();
                break;
            case 1:
                if (which == 0) {
                    mode = 1;
                } else if (which == 1) {
                    mode = 2;
                }

                ((AsyncTask) target).execute(new Integer[]{mode});
                break;
            case 2:
                int which_ = 3;
                if (which == 0) {
                    which_ = 1;
                } else if (which == 1) {
                    which_ = 2;
                }
                // The same activity fills both constructor parameters. THREAD_POOL_EXECUTOR lets
                // the task run in parallel instead of queuing on the serial executor.
                new WallpaperApplyTask((WallpaperCropperActivity) ((ItemClickListener) target).activity, (WallpaperCropperActivity) ((ItemClickListener) target).activity, which_).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                int which_1 = 3;
                if (which == 0) {
                    which_1 = 1;
                } else if (which == 1) {
                    which_1 = 2;
                }
                new SetWallpaperTask((WallpaperSetActivity) target, (WallpaperSetActivity) target, which_1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
        
    }
}
