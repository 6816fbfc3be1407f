/*
 * Starts SpaceWallpaperServices as the system would, after unpacking one background layer,
 * back_1.png, into a folder and saving that folder's full path in the shared live wallpaper
 * preferences. It polls for up to ten seconds until the game has a StarfieldScreen whose first
 * particle emitter has active particles. It then destroys the service and checks that one star
 * layer was loaded, the camera got a size and stars were emitted.
 */
package com.welrovan.theme.store.livewallpaper.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.starfield.StarfieldScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import com.gallerio.launcher.TestApps;

/** The space wallpaper, started as the system starts it, draws the saved layers and its stars frame after frame. */
@RunWith(RobolectricTestRunner.class)
public class SpaceWallpaperServicesTest {

    @Test
    public void gameDrawsLayersAndStars() throws Exception {
        ServiceController<SpaceWallpaperServices> controller =
                Robolectric.buildService(SpaceWallpaperServices.class).create();
        SpaceWallpaperServices service = controller.get();
        // The store unpacks a space wallpaper into its storage folder and saves the folder's full path.
        File dir = new File(service.getExternalFilesDir(null), ".ThemePlay/wallpaper/LiveWallpaper/sp");
        dir.mkdirs();
        ImageIO.write(new BufferedImage(40, 80, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, "back_1.png"));
        // Unlike the particle wallpaper, this preference holds the absolute folder path, not one
        // relative to the external files dir.
        service.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).edit()
                .putString("pace_wallpaper_res_dir_path", dir.getPath()).commit();

        TestApps.startEngine(service);
        long end = System.currentTimeMillis() + 10000;
        // getScreen is null until the game sets a screen, so it is checked before the cast.
        while ((service.game.getScreen() == null
                || ((StarfieldScreen) service.game.getScreen()).particles.getEmitters().first().getActiveCount() == 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        StarfieldScreen screen = (StarfieldScreen) service.game.getScreen();
        // The count is read before destroy, while the emitter is still running.
        int stars = screen.particles.getEmitters().first().getActiveCount();
        controller.destroy();

        // One layer file was saved, so stars holds exactly one entry.
        assertEquals(1, screen.stars.size);
        assertTrue("camera has the screen's size", service.game.camera.viewportWidth > 0);
        assertTrue("stars emitted: " + stars, stars > 0);
    }
}
