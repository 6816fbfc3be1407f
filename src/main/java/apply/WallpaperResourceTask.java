/*
 * Delays setting a resource wallpaper until some executor runs the task, holding the context and
 * drawable id until then.
 */
package apply;

import android.content.Context;

import app.wallpaper3.AppUtils;

/** Sets a theme's bundled wallpaper drawable as the home wallpaper; run off the main thread. */
public final class WallpaperResourceTask implements Runnable {
    private final Context mContext;
    private final int mResId;

    public WallpaperResourceTask(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }

    @Override
    public void run() {
        // The Resources come from the same context, so resId must be resolvable in that context's
        // package.
        AppUtils.setWallpaperFromResource(mContext, mContext.getResources(), mResId);
    }
}
