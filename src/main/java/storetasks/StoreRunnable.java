/*
 * A Runnable posted for later that casts its target to the category screen and closes that
 * screen's loading dialog if it is still showing.
 */
package storetasks;

import com.welrovan.theme.store.WallpaperEachCategoryActivity;

/**
 * A delayed step of a store screen (kind 11): the wallpaper category's loading dialog, still up
 * after its wait, is closed.
 */
public final class StoreRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public StoreRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) target;
        // The check lets the step run after the dialog was already dismissed or never created,
        // without touching it.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
