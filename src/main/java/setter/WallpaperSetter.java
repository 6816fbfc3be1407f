/*
 * Keeps one process-wide wrapper around WallpaperManager, built from the application context on
 * first use, and writes an image stream to the wallpaper slots a numeric choice selects.
 */
package setter;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets a picture as the wallpaper of the home screen, the lock screen or both, as the user chose
 * in the "set wallpaper on" dialog (1 home, 2 lock, 3 both).
 */
public final class WallpaperSetter {
    private static WallpaperSetter instance;
    private final WallpaperManager manager;

    private WallpaperSetter(Context context) {
        manager = WallpaperManager.getInstance(context);
    }

    public static synchronized WallpaperSetter getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the static instance holds no reference to a
            // screen passed in.
            instance = new WallpaperSetter(context.getApplicationContext());
        }
        return instance;
    }

    public void setStream(InputStream input, int which) throws IOException {
        // Any value other than 1 or 2, not only 3, sets both slots.
        int flags = which == 1 ? WallpaperManager.FLAG_SYSTEM
                : which == 2 ? WallpaperManager.FLAG_LOCK
                : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        // The null crop hint uses the whole image, and true allows the change to be backed up.
        manager.setStream(input, null, true, flags);
    }
}
