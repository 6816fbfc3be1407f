/*
 * Starts ParticleWallpaperServices as the system would, after saving a 2000×1000 JPEG background
 * and its relative path in the shared live wallpaper preferences. It polls for up to ten seconds
 * until the wallpaper sees a 720-wide screen and its background sits at x = -20. It then sends a
 * touch and polls for up to five seconds until the touch reaches the wallpaper. After destroying
 * the service, it checks the background's scaled width and position.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import app.wallpaper.ParticleWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import com.gallerio.launcher.TestApps;

/** The particle wallpaper, started as the system starts it, shows the saved background and keeps it in bounds each frame; a touch reaches its particles. */
@RunWith(RobolectricTestRunner.class)
public class ParticleWallpaperServicesTest {

    @Test
    public void wallpaperDrawsSavedBackground() throws Exception {
        ServiceController<ParticleWallpaperServices> controller =
                Robolectric.buildService(ParticleWallpaperServices.class).create();
        ParticleWallpaperServices service = controller.get();
        // The store saves the path relative to its storage folder (the app's external files folder).
        String path = ".ThemePlay/wallpaper/LiveWallpaper/pa/background.jpg";
        File file = new File(service.getExternalFilesDir(null), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Name and path are written together, and commit is synchronous, so the engine sees both
        // when it starts.
        service.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).edit()
                .putString("particle_wallpaper_name", "pa").putString("particle_wallpaper_background_path", path).commit();

        WallpaperService.Engine engine = TestApps.startEngine(service);
        ParticleWallpaper wallpaper = service.wallpaper;
        long end = System.currentTimeMillis() + 10000;
        // The background settles over several frames, so all three conditions are awaited; on
        // timeout the assertions below report the state reached.
        while ((wallpaper.screenWidth != 720 || wallpaper.backgroundImage == null
                || wallpaper.backgroundImage.getX() != -20f) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A touch on the wallpaper reaches its input processor: the particles burst from that point.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        end = System.currentTimeMillis() + 5000;
        while (wallpaper.touchX != 100f && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(100f, wallpaper.touchX, 0f);
        // The y value is flipped: 1280 - 200 = 1080, counted up from the bottom of the 1280-high
        // screen.
        assertEquals(1280f - 200f, wallpaper.touchY, 0f);
        controller.destroy();

        // The 2:1 picture fills the 1280 height; a frame keeps its left edge 20 pixels past the screen's.
        assertEquals(2560f, wallpaper.backgroundWidth, 0f);
        assertEquals(-20f, wallpaper.backgroundImage.getX(), 0f);
    }
}
