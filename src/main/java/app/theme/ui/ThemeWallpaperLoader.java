/*
 * Sets a theme wallpaper from one of this app's drawable resources. It decodes the resource,
 * scales it to the screen size and starts a ParallaxRenderer on TaskExecutor with the scaled
 * bitmap. On API level 24 and above it also passes the bitmap to
 * WallpaperUtils.setWallpaperBitmap. It then saves suggested dimensions and broadcasts that the
 * wallpaper was saved.
 */
package app.theme.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.view.WindowManager;

import app.util4.DisplayUtils;
import app.util4.TaskExecutor;
import app.wallpaper3.WallpaperUtils;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.gallerio.launcher.graphics.ParallaxRenderer;

public final class ThemeWallpaperLoader implements Runnable {
    public final ThemeApplyActivity activity;

    public final int resourceId;

    public ThemeWallpaperLoader(ThemeApplyActivity activity, int resourceId) {
        this.activity = activity;
        this.resourceId = resourceId;
    }

    @Override
    public final void run() {
        // On devices matched by the brand check in DisplayUtils, the thread waits 2 seconds first.
        // An interrupt only cuts that wait short.
        if (DisplayUtils.isXiaomiDevice()) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException ignored) {
            }
        }
        ThemeApplyActivity activity = this.activity;
        Resources resources = activity.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, this.resourceId);
        // If the resource cannot be decoded, nothing after this runs: no renderer starts and no
        // broadcast is sent.
        if (bitmap == null) {
            return;
        }
        Resources resources2 = activity.getResources();
        Object systemService = activity.getSystemService("window");
        PointF screenSize = WallpaperUtils.getScreenSize((WindowManager) systemService);
        Bitmap scaledBitmap = WallpaperUtils.scaleBitmapToFit(bitmap, screenSize);
        TaskExecutor.execute(new ParallaxRenderer(activity, screenSize, scaledBitmap));
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API level 24, only the renderer and the steps after this block run.
        if (sdkInt >= 24) {
            WallpaperUtils.setWallpaperBitmap(activity, scaledBitmap, screenSize, 2);
        }
        String empty = "";
        WallpaperUtils.saveSuggestedDimensions(activity, empty, screenSize);
        WallpaperUtils.broadcastWallpaperSaved(activity);
    }
}
