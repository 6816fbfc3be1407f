/*
 * Shared holder of the current wallpaper bitmap and its blurred copy, which BlurDrawable reads on
 * every draw. getInstance keeps one static store and rebinds its context to each caller.
 * blurBitmap makes a soft copy by shrinking, blurring with RenderScript and scaling back up.
 * hasLiveWallpaper tells drawables whether to fall back to plain fills.
 */
package app.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;

import app.task2.DelayedTask;
import app.util4.DisplayUtils;
import app.util4.TaskExecutor;

import com.welrovan.parallax.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public final class WallpaperDataStore {
    public static WallpaperDataStore instance;
    public final ArrayList listeners = new ArrayList();
    public final androidx.core.app.CacheReloadRunnable updateTask;
    /**
     * Clamped to 3..25 in the constructor; 25 is ScriptIntrinsicBlur's maximum radius.
     */
    public int blurRadius = 25;
    public Bitmap cachedBitmap;
    public Context context;
    /**
     * Replaced by the down_sample_factor resource when it can be read.
     */
    public int downSampleFactor = 36;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public Handler handler;
    public final DelayedTask wallpaperChangeListener = new DelayedTask(this, 7);
    public final Paint paint;
    public final Path path;
    public final Canvas canvas;
    public Bitmap wallpaperBitmap;
    /**
     * Blurred copy preferred by BlurDrawable; while it is set, hasLiveWallpaper reports false.
     */
    public Bitmap wallpaperBlur;
    public final WallpaperManager wallpaperManager;

    /**
     * Decodes the file named blur in the app's private image directory. Returns null when the file
     * is absent, cannot be decoded, or reading throws.
     */
    public static Bitmap loadBlurFromDisk(Context context) {
        try {
            File dir = new ContextWrapper(context).getDir("image", 0);
            File file = new File(dir, "blur");
            if (file.exists()) {
                return BitmapFactory.decodeStream(new FileInputStream(file));
            } else {
                return null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Every call swaps in the caller's context, so later RenderScript and preference lookups use
     * whichever context asked last.
     */
    public static WallpaperDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperDataStore(context);
        }
        WallpaperDataStore wallpaperDataStore = instance;
        wallpaperDataStore.context = context;
        return wallpaperDataStore;
    }

    public WallpaperDataStore(Context context) {
        new Paint(3);
        this.paint = new Paint(1);
        this.path = new Path();
        this.canvas = new Canvas();
        this.updateTask = new androidx.core.app.CacheReloadRunnable(this, 15);
        this.context = context;
        try {
            this.downSampleFactor = context.getResources().getInteger(R.integer.down_sample_factor);
        } catch (Throwable ignored) {
        }
        this.wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        this.blurRadius = Math.max(3, Math.min(this.blurRadius, 25));
        try {
            // Handler() throws on a thread without a Looper; handler then stays null.
            this.handler = new Handler();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shrinks by downSampleFactor, blurs, then scales back with filtering, so the blur spans far
     * more source pixels than blurRadius. Example: 1080x1920 with factor 36 becomes 30x53 (1920 /
     * 36 = 53.3 rounds down), is blurred at radius 25 and stretched back to 1080x1920. Any
     * failure, including a side that rounds to 0, returns null.
     */
    public final Bitmap blurBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float factor = (float) this.downSampleFactor;
        int scaledWidth = Math.round(((float) width) / factor);
        int scaledHeight = Math.round(((float) height) / factor);
        try {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            Bitmap outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            RenderScript renderScript = RenderScript.create(this.context);
            Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            // Without flagFour, no blur pass runs before output is copied.
            if (DisplayUtils.flagFour) {
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                blurScript.setRadius((float) this.blurRadius);
                blurScript.setInput(input);
                blurScript.forEach(output);
                blurScript.destroy();
            }
            output.copyTo(outputBitmap);
            output.destroy();
            input.destroy();
            renderScript.destroy();
            return Bitmap.createScaledBitmap(outputBitmap, width, height, true);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * True only when a WallpaperManager exists, a live wallpaper is installed and no blurred
     * bitmap is held.
     */
    public final boolean hasLiveWallpaper() {
        return (this.wallpaperManager == null || this.wallpaperManager.getWallpaperInfo() == null || this.wallpaperBlur != null) ? false : true;
    }

    // Off the main thread the update runs inline; on the main thread it is handed to the executor.
    public final void requestUpdate() {
        androidx.core.app.CacheReloadRunnable task;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task = this.updateTask;
            TaskExecutor.execute(task);
            return;
        }
        this.updateTask.run();
    }
}
