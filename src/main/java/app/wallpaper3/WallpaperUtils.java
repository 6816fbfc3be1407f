/*
 * Prepares a picture for use as wallpaper and applies it. getScreenSize measures the display as a
 * portrait area twice the short side wide. scaleBitmapToFit scales a bitmap against that area and
 * overwrites the area with the result's size. setWallpaperBitmap encodes the bitmap as JPEG and
 * hands it to the system or to WallpaperSetter. The chosen dimensions can be saved to shared
 * preferences, and broadcastWallpaperSaved tells the app's own receivers that a wallpaper was
 * saved.
 */
package app.wallpaper3;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.blur.WallpaperDataStore;

import setter.WallpaperSetter;

public abstract class WallpaperUtils {

  public static final int DEFAULT_VALUE = 0;

  static {
    new ArrayMap<>();
  }

  public static Bitmap scaleBitmapToFit(Bitmap bitmap, PointF size) {
    float scale;
    // Pictures wider than half the area and not tall (width times 1.4 at least the height) fill
    // the full width; others fill half of it. With an area 2160 wide, 3000x2000 scales by 0.72,
    // while 1440x2560 is tall and scales by 0.75.
    if (!(bitmap.getWidth() <= size.x / 2.0F) && !((double) bitmap.getWidth() * 1.4D < (double) bitmap.getHeight())) {
      scale = size.x / bitmap.getWidth();
      bitmap.getHeight();
    } else {
      scale = size.x / 2.0F / bitmap.getWidth();
      Math.max(scale, size.y / bitmap.getHeight());
    }

    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    int scaledWidth = (int) ((float) bitmap.getWidth() * scale);
    int scaledHeight = (int) ((float) bitmap.getHeight() * scale);
    float width = scaledWidth;
    matrix.postTranslate(width <= size.x ? 0 : (int) ((width - size.x) / 2.0F), (int) ((scaledHeight - size.y) / 2.0F));

    Bitmap result;
    if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
      result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    } else {
      result = null;
    }

    // The caller's size is overwritten with the scaled bitmap's size, so the same PointF then
    // describes the result.
    size.x = (float) result.getWidth();
    size.y = (float) result.getHeight();
    return result;
  }

  public static PointF getScreenSize(WindowManager manager) {
    Point point = new Point();
    manager.getDefaultDisplay().getRealSize(point);

    int height = Math.max(point.x, point.y);
    point.x = Math.min(point.x, point.y);
    // Twice the short side, so a 1080x2400 display gives 2160x2400.
    int width = (int) Math.max((float) (point.x * 2), (float) point.x);
    return new PointF((float) width, (float) height);
  }

  public static void setWallpaperBitmap(Context context, Bitmap bitmap, PointF size, int which) {
    WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
    // Desired dimensions are suggested before and again after the stream is set.
    manager.suggestDesiredDimensions((int) size.x, (int) size.y);
    ByteArrayInputStream input = null;
    ByteArrayOutputStream output = null;
    try {
      output = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
      input = new ByteArrayInputStream(output.toByteArray());
      // A which of 1 goes through WallpaperManager, caches the bitmap in the data store and
      // requests an update; any other value is passed to WallpaperSetter.
      if (which == 1) {
        manager.setStream(input);
        manager.suggestDesiredDimensions((int) size.x, (int) size.y);
        WallpaperDataStore store = WallpaperDataStore.getInstance(context);
        store.cachedBitmap = bitmap;
        store.requestUpdate();
      } else {
        WallpaperSetter.getInstance(context).setStream(input, which);
        manager.suggestDesiredDimensions((int) size.x, (int) size.y);
      }
    } catch (Exception e) {
      // errors are ignored
    } finally {
      app.wallpaper2.WallpaperUtils.closeStream(input);
      app.wallpaper2.WallpaperUtils.closeOutput(output);
    }
  }

  public static void saveSuggestedDimensions(AppCompatActivity activity, String wallpaperName, PointF newWallpaperDimens) {
    if (wallpaperName == null) {
      wallpaperName = "";
    }

    SharedPreferences.Editor prefEditor = activity.getSharedPreferences("SUGGESTWALLPAPERDIMENSION", Context.MODE_MULTI_PROCESS).edit();
    prefEditor.putString("SUGGESTWALLPAPERDIMENSION_WALLPAPER_NAME", wallpaperName);
    prefEditor.putInt("SUGGESTWALLPAPERDIMENSION_WALLPAPER_WIDTH_KEY", (int) newWallpaperDimens.x);
    prefEditor.putInt("SUGGESTWALLPAPERDIMENSION_WALLPAPER_HEIGHT_KEY", (int) newWallpaperDimens.y);
    // commit writes synchronously; a null name is stored as an empty string and the sizes are
    // truncated to ints.
    prefEditor.commit();
  }

  public static void broadcastWallpaperSaved(Context context) {
    // Limiting the broadcast to the app's own package keeps other apps from receiving it.
    Intent intent = new Intent(context.getPackageName() + ".wallpaper_save_w_h_ACTION").setPackage(context.getPackageName());
    context.sendBroadcast(intent);
  }
}
