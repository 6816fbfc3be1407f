/*
 * Starts the GL wallpaper service under Robolectric, writes a blank 40×80 PNG into the folder the
 * app uses for a wallpaper named "forest", and makes that name the chosen live wallpaper before
 * the engine starts. It then waits for the touch handler's frame time to show that rendering has
 * begun. It reads the parallax renderer from the handler's first effect slot and feeds it a
 * gravity reading to check that its current tilt moves.
 */
package com.tortadex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;

import app.live.EffectSlot;
import app.util.LauncherHelper;
import app.wallpaper3.AppUtils;
import live.parallax.ParallaxRenderer;
import com.gallerio.launcher.TestApps;

/** The GL layered wallpaper, started as the system starts it, draws the chosen downloaded wallpaper's picture layers, which shift as the device tilts. */
@RunWith(RobolectricTestRunner.class)
public class GlLiveWallpaperServicesTest {

    @Test
    public void rendererDrawsWallpaperLayers() throws Exception {
        ServiceController<GlLiveWallpaperServices> controller = Robolectric.buildService(GlLiveWallpaperServices.class).create();
        GlLiveWallpaperServices service = controller.get();
        File dir = new File(AppUtils.getWallpaperDir(service, "forest"));
        // The folder must exist before the PNG is written into it; mkdirs simply returns false if
        // it is already there.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "layer.png"))) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LauncherHelper.setLiveWallpaperName(service, "forest");

        TestApps.startEngine(service);
        // Frames are drawn off the test thread, so the test waits up to ten seconds, in 20 ms
        // steps, for deltaTime to turn non-zero.
        long end = System.currentTimeMillis() + 10000;
        while (service.touchHandler.deltaTime == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertTrue("frames drawn", service.touchHandler.deltaTime > 0);
        EffectSlot slot = (EffectSlot) service.touchHandler.effects.get(0);
        ParallaxRenderer parallax = (ParallaxRenderer) slot.effect;
        assertEquals(1, parallax.layers.size());

        // The device tilts: the layer without a mask follows
        parallax.onGravityChanged(new float[]{4.9f, 0, 8.5f});
        // currentTilt need not change inside onGravityChanged itself, so the test polls again for
        // up to ten seconds; a positive x gravity of 4.9 must give a positive x tilt.
        end = System.currentTimeMillis() + 10000;
        while (parallax.currentTilt[0] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("the tilt moves towards the device's", parallax.currentTilt[0] > 0);
        controller.destroy();
    }
}
