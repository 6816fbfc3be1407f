/*
 * Builds XperiaZ02WallpaperServices with Robolectric and writes a 3000x1000 black JPEG under its
 * external files folder. It stores the file's relative path in the
 * live_wallpaper_shared_preferences file and then starts the engine through TestApps. The World is
 * read by reflection from the private listener field of the service's private runner field. The
 * test polls until the world's state is 2 and the first bubble's x changes, and both waits share
 * one ten-second deadline. The service is destroyed before the assertions, so the values checked
 * no longer change under them.
 */
package com.welrovan.theme.store.livewallpaper.wavez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.physics.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import com.gallerio.launcher.TestApps;

/**
 * An Xperia Z wallpaper (the three differ only in their saved path and scene number), started as the
 * system starts it, shows the background the store saved and moves its bubbles frame after frame.
 */
@RunWith(RobolectricTestRunner.class)
public class XperiaZWallpaperServicesTest {

    @Test
    public void worldDrawsSavedBackgroundAndMovesBubbles() throws Exception {
        ServiceController<XperiaZ02WallpaperServices> controller =
                Robolectric.buildService(XperiaZ02WallpaperServices.class).create();
        XperiaZ02WallpaperServices service = controller.get();
        // The store saves the path relative to its storage folder (the app's external files folder).
        String path = ".ThemePlay/wallpaper/LiveWallpaper/z2/background.jpg";
        File file = new File(service.getExternalFilesDir(null), path);
        file.getParentFile().mkdirs();
        // ImageIO writes the JPEG with desktop Java on the test JVM. Only the 3:1 ratio and the
        // file's presence matter below.
        ImageIO.write(new BufferedImage(3000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // commit() writes synchronously, so the saved path is in place before startEngine runs.
        service.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).edit()
                .putString("xpzria02_wallpaper_background_path", path).commit();

        TestApps.startEngine(service);
        World world = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "runner"), "listener");
        long end = System.currentTimeMillis() + 10000;
        // The test waits for state 2 before it samples a bubble. If the deadline passes first, the
        // loop simply ends.
        while (world.state != 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        float x = world.particles.get(0).position.x;
        // end is not reset here, so the state wait and the movement wait together get ten seconds.
        while (world.particles.get(0).position.x == x && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        float moved = world.particles.get(0).position.x;
        controller.destroy();

        // The 3:1 picture covers the world height, so it is three heights wide; scene 2 has 12 bubbles.
        assertEquals(3 * world.camera.viewportHeight, world.background.target.x, 1f);
        assertEquals(12, world.particles.size());
        assertTrue("bubble drifted", moved != x);
    }
}
