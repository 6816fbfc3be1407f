/*
 * Starts WaveLiveWallpaperService under Robolectric. It then writes a 40x80 background PNG and a
 * 20x40 mask PNG under the app's external files folder, and saves their relative paths through
 * WallpaperPrefs before the engine starts. TestApps.startEngine runs the engine, and the test
 * polls service.engine.startTime until it is nonzero. In a second phase it writes a 60-pixel-wide
 * background, makes this service the current wallpaper component and saves the new paths through
 * LauncherHelper. It expects the engine that is already running to reload its background texture
 * at width 60.
 */
package com.welrovan.theme.store.livewallpaper.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.util.LauncherHelper;
import wallpaper.WallpaperPrefs;
import com.gallerio.launcher.TestApps;

/** The water ripple wallpaper, started as the system starts it, draws the saved background through its mask, and a newly chosen one. */
@RunWith(RobolectricTestRunner.class)
public class WaveLiveWallpaperServiceTest {

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG and creates any missing parent
     * folders first. The assertions only read the size.
     */
    private static void writeImage(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void engineDrawsRipples() throws Exception {
        ServiceController<WaveLiveWallpaperService> controller = Robolectric.buildService(WaveLiveWallpaperService.class).create();
        WaveLiveWallpaperService service = controller.get();
        writeImage(new File(service.getExternalFilesDir(null), "wave/bg.png"), 40, 80);
        writeImage(new File(service.getExternalFilesDir(null), "wave/mask.png"), 20, 40);
        WallpaperPrefs.setWaterRippleWallpaper(service, "wave/bg.png", "wave/mask.png");

        TestApps.startEngine(service);
        // Frames arrive asynchronously, so the test sleeps in 20 ms steps until a ten-second
        // deadline. On a timeout the loop just ends and the assertion below fails.
        long end = System.currentTimeMillis() + 10000;
        while (service.engine.startTime == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertTrue("frames drawn", service.engine.startTime != 0);
        // Width 40 shows that the texture came from bg.png and not from the 20-pixel-wide mask.
        assertEquals(40, service.engine.backgroundTexture.getWidth());

        // A newly chosen wallpaper reaches the running engine through the change broadcast.
        writeImage(new File(service.getExternalFilesDir(null), "wave/bg2.png"), 60, 80);
        // setWallpaperComponent is refused under Robolectric without this permission, and then the
        // service would not be the current wallpaper component.
        shadowOf(service.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(service).setWallpaperComponent(new ComponentName(service, WaveLiveWallpaperService.class));
        LauncherHelper.setWaterRippleWallpaper(service, "wave/bg2.png", "wave/mask.png");
        // Runs the work that the save queued on the main looper before the test waits for the
        // engine to reload.
        ShadowLooper.idleMainLooper();
        end = System.currentTimeMillis() + 10000;
        // Only the width differs between the two backgrounds (40 against 60, with height 80 in
        // both), so reaching width 60 is the sign that bg2.png was loaded.
        while (service.engine.backgroundTexture.getWidth() != 60 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(60, service.engine.backgroundTexture.getWidth());
        controller.destroy();
    }
}
