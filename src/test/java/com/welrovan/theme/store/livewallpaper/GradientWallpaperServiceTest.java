/*
 * Starts GradientWallpaperService through TestApps.startEngine as the system would. It polls in 20
 * ms steps for up to ten seconds, until the renderer exists and its time has reached 0.005. It
 * then destroys the service and asserts that value. The renderer can still be null early on, so
 * the loop checks it before reading time.
 */
package com.welrovan.theme.store.livewallpaper;

import static org.junit.Assert.assertTrue;


import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import com.gallerio.launcher.TestApps;

/** The gradient wallpaper, started as the system starts a live wallpaper, animates frame after frame. */
@RunWith(RobolectricTestRunner.class)
public class GradientWallpaperServiceTest {

    @Test
    public void engineRunsItsFrameLoop() throws Exception {
        ServiceController<GradientWallpaperService> controller =
                Robolectric.buildService(GradientWallpaperService.class).create();
        GradientWallpaperService service = controller.get();
        TestApps.startEngine(service);
        long end = System.currentTimeMillis() + 10000;
        while ((service.renderer == null || service.renderer.time < 0.005f) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Read before destroy so it reflects frames drawn while running; if the deadline passed
        // with no renderer, this line throws.
        float time = service.renderer.time;
        controller.destroy();
        // The shader's time advances 0.001 a frame, so several frames were drawn.
        assertTrue("frames drawn: " + time, time >= 0.005f);
    }
}
