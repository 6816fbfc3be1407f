/*
 * Scales bitmaps to a target size and applies them as the system wallpaper. fitBitmapToSize picks
 * one uniform scale that covers the target and writes the result's pixel size back into the
 * caller's PointF. setWallpaperBitmap passes the bitmap to WallpaperDataStore and writes a JPEG
 * copy to the wallpaper service. sendWallpaperSaveBroadcast sends a broadcast whose action is
 * prefixed with the app's package name.
 */
package com.welrovan.auto.wallpaper.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.collection.ArrayMap;

import com.welrovan.auto.wallpaper.common.WallpaperManagerCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.blur.WallpaperDataStore;
import app.wallpaper3.AppUtils;

public class WallpaperUtils {

    private static ArrayMap<WallpaperManager, PointF> sWallpaperDimens = new ArrayMap<>();

    // Scales the bitmap so that it covers the given size while keeping its aspect ratio;
    // narrow or tall bitmaps only have to cover half of the width. The dimensions of the
    // result are written back into size.
    public static Bitmap fitBitmapToSize(final Bitmap source, PointF size) {
        if (source == null) {
            return null;
        }
        // The larger ratio wins, so both axes are covered. For a 1000x2000 source and size
        // 1080x1920, the source is more than 1.4 times taller than wide, so the width ratio is
        // 1080/2000=0.54. The height ratio is 1920/2000=0.96, giving a result of about 960x1920. A
        // 2000x1000 source gets max(0.54, 1.92)=1.92, about 3840x1920.
        float scale = Math.max(
                ((source.getWidth() <= size.x / 2) || (1.4 * source.getWidth() < source.getHeight()))
                        ? size.x / (2 * source.getWidth()) : (size.x / source.getWidth()),
                size.y / source.getHeight());

        Matrix m = new Matrix();
        m.setScale(scale, scale);

        int left = (int) (scale * source.getWidth());
        int top = (int) (scale * source.getHeight());
        // The x shift is applied only when the scaled width is wider than size.x. The y shift is
        // always half the height difference.
        m.postTranslate(left <= size.x ? 0 : (int) ((left - size.x) / 2),
                (int) ((top - size.y) / 2));
        Bitmap dst = null;

        if (source.getWidth() > 0 && source.getHeight() > 0) {
            dst = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        }

        size.x = dst.getWidth();
        size.y = dst.getHeight();

        return dst;
    }

    public static void setWallpaperBitmap(Context context, Bitmap bitmap,
                                          PointF size,
                                          int screenId) {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        // The size hint is given before the write and again after it.
        wallpaperManager.suggestDesiredDimensions((int) size.x, (int) size.y);
        ByteArrayOutputStream outstr = null;
        ByteArrayInputStream instr = null;
        try {
            outstr = new ByteArrayOutputStream();
            // The data store gets the uncompressed bitmap, not this quality-100 JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr);

            WallpaperDataStore dataStore = WallpaperDataStore.getInstance(context);
            dataStore.cachedBitmap = bitmap;
            dataStore.requestUpdate();

            byte[] pixels = outstr.toByteArray();
            ByteArrayInputStream stream = new ByteArrayInputStream(pixels);

            instr = stream;
            // Screen id 1 goes to the platform WallpaperManager; any other id goes through
            // WallpaperManagerCompat.
            if (screenId == 1) {
                wallpaperManager.setStream(stream);
            } else {
                WallpaperManagerCompat.getInstance(context).setStreamForScreen(stream, screenId);
            }

            wallpaperManager.suggestDesiredDimensions((int) size.x, (int) size.y);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, whether or not the write succeeded.
            AppUtils.closeQuietly(instr);
            try {
                if (outstr != null) outstr.close();

            } catch (IOException ignored) {
            }
        }
    }

    public static void sendWallpaperSaveBroadcast(Context context) {
        Intent intent = new Intent(context.getPackageName() + ".wallpaper_save_w_h_ACTION");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
