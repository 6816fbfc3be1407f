/*
 * Crops a picked picture and sets the crop as the system wallpaper. A 1200 by 900 PNG is written
 * to the files dir, the device reports 4 GB of memory, and AsyncTasks run inline, so the cropper
 * loads the picture during setup. The test checks the full-size decode, the chosen scroll mode and
 * the three mode buttons, then presses the set button, picks the dialog's first item and checks
 * the wallpaper's size against ScreenMetrics.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import screen.ScreenMetrics;

/** Cropping a picked image to the scrolling-wallpaper frame and setting the crop as the home wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperCropperActivityTest {

    @Test
    public void cropIsSetAsHomeWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KKStoreTabHostActivity.initStoragePaths(app);
        File image = new File(app.getFilesDir(), "city.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 1200 by 900 is wider than tall, the case that selects the scrolling frame.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A 4 GB device: the cropper decodes the picture at full size.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes; shifting an int would overflow, since 4 << 30 as an int
        // wraps to 0.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The intent the wallpaper screen's crop button sends.
        WallpaperCropperActivity activity = Robolectric.buildActivity(WallpaperCropperActivity.class,
                new Intent(app, WallpaperCropperActivity.class).setData(Uri.fromFile(image))).setup().visible().get();
        // A width of 1200 means the picture was decoded without downsampling.
        assertEquals(1200, activity.currentBitmap.getWidth());
        // A wide picture gets the scrolling frame: two screens wide, one screen high.
        assertTrue(activity.scrollTypeButton.isChecked());
        // all three modes show side by side
        android.view.ViewGroup modes = activity.findViewById(com.welrovan.parallax.R.id.croppertype);
        for (int i = 0; i < 3; i++) assertTrue(modes.getChildAt(i).getWidth() > 0);

        activity.findViewById(com.welrovan.parallax.R.id.wallpaperset).performClick();
        // Picks the first item of the dialog opened by the set button, which per the file's doc
        // comment is the home wallpaper.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();

        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(ScreenMetrics.screenHeight, set.getHeight());
        // The width may differ from two screen widths by up to 2 pixels, allowing for rounding in
        // the crop.
        assertEquals(ScreenMetrics.screenWidth * 2, set.getWidth(), 2);
    }
}
