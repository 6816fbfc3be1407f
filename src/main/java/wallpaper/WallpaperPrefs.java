/*
 * Static setters that store wallpaper settings as strings in one named preferences file, one key
 * per setting; most are image paths and a few are names. Every setter goes through put, which
 * opens the file from the application context in multi-process mode and commits each key on its
 * own.
 */
package wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/** Settings the store's live wallpapers read at start (their background images and styles), and the call that opens one in the system's live wallpaper preview. */
public final class WallpaperPrefs {
    public static final String PREFS_NAME = "live_wallpaper_shared_preferences";

    private static void put(Context context, String key, String value) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the value is on disk when the setter returns; a null
        // value removes the key instead of storing one.
        prefs.edit().putString(key, value).commit();
    }

    public static void setXperiaTwoBackgroundPath(Context context, String path) {
        put(context, "xpzria02_wallpaper_background_path", path);
    }

    public static void setXperiaThreeBackgroundPath(Context context, String path) {
        put(context, "xpzria03_wallpaper_background_path", path);
    }

    public static void setWaterRippleWallpaper(Context context, String backgroundPath, String maskPath) {
        // Background and mask are saved as two separate commits, background first.
        put(context, "water_ripple_wallpaper_background_path", backgroundPath);
        put(context, "water_ripple_wallpaper_mask_path", maskPath);
    }

    public static void setBezierClockName(Context context, String name) {
        put(context, "bezier_clock_live_wallpaper_name", name);
    }

    public static void setBezierClockBackground(Context context, String path) {
        put(context, "bezier_clock_wallpaper_background_path", path);
    }

    public static void setSpaceResDirPath(Context context, String path) {
        put(context, "pace_wallpaper_res_dir_path", path);
    }

    public static void setHypnoticClockBackground(Context context, String path) {
        put(context, "hypnotic_clock_wallpaper_background_path", path);
    }

    public static void setParticleName(Context context, String name) {
        put(context, "particle_wallpaper_name", name);
    }

    public static void setParticleBackground(Context context, String path) {
        put(context, "particle_wallpaper_background_path", path);
    }
}
