/*
 * Glide target that saves a loaded image to a file as PNG. For a BitmapDrawable, it first tries to
 * turn the bitmap into a launcher icon bitmap when the icon cache exists. It then writes the
 * result to file, creating parent folders when needed. Other drawable types and any I/O error
 * leave the file unchanged.
 */
package app.launcher.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gallerio.launcher.IconCache;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.Utilities;

import app.wallpaper3.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class IconSaveTarget extends CustomTarget {
    public final Context context;
    public final File file;

    public IconSaveTarget(Launcher ctx, File file) {
        this.context = ctx;
        this.file = file;
    }

    /**
     * Nothing to clear, since the target keeps no reference to the loaded resource.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition glideAnimation) {
        Drawable drawable = (Drawable) resource;
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
            IconCache cache = LauncherAppState.getInstance(context).getIconCache();
            Bitmap iconBitmap = null;
            if (cache != null) {
                try {
                    // If icon creation throws or the cache is null, the raw bitmap is written
                    // instead.
                    iconBitmap = Utilities.createIconBitmap(new BitmapDrawable(bmp), context);
                } catch (Exception ignored) {
                }
            }
            if (iconBitmap != null) bmp = iconBitmap;
            if (bmp != null) {
                FileOutputStream fos = null;
                try {
                    // An existing file is overwritten by the stream below.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception ignored) {
                } finally {
                    try {
                        // Also runs when writing fails, so the stream is closed on every path.
                        AppUtils.closeQuietly(fos);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
