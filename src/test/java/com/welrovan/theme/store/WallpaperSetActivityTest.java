package com.welrovan.theme.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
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

/** Setting a picked image as the home screen wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSetActivityTest {

    @Test
    public void setButtonSetsHomeWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KKStoreTabHostActivity.initStoragePaths(app);
        File image = new File(app.getFilesDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class,
                new Intent(app, WallpaperSetActivity.class).setData(Uri.fromFile(image))).setup().get();
        assertNotNull(activity.wallpaperBitmap);

        activity.wallpaperSetButton.performClick();
        // Which screens: home.
        AlertDialog which = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(which).clickOnItem(0);
        ShadowLooper.idleMainLooper();

        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(set.getWidth() > 0);
    }
}
