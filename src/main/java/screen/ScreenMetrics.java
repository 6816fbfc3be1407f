package screen;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size and density of the screen and the device memory, read once a screen asks for them; the
 * store grids, the wallpaper cropper and the wallpaper setters size their work from them.
 */
public final class ScreenMetrics {
    /** Screen size in pixels (portrait); 0 until init runs. */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /** Total device memory in KB. */
    public static long memorySize;

    private ScreenMetrics() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            memorySize = info.totalMem / 1024;
        }
    }
}
