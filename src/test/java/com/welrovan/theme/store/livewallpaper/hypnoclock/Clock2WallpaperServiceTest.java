/*
 * Drives Clock2WallpaperService's ClockEngine through creation, a 720×1280 surface and visibility.
 * Half a second of main looper time runs its frames, and then the service is destroyed. Because
 * the surface holder hands back the same canvas every time, that canvas's arc history counts every
 * arc drawn across all frames.
 */
package com.welrovan.theme.store.livewallpaper.hypnoclock;

import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The hypno clock wallpaper, started as the system starts it, draws its rings frame after frame. */
@RunWith(RobolectricTestRunner.class)
public class Clock2WallpaperServiceTest {

    @Test
    public void engineDrawsRingsFrameAfterFrame() {
        ServiceController<Clock2WallpaperService> controller = Robolectric.buildService(Clock2WallpaperService.class).create();
        Clock2WallpaperService.ClockEngine engine = (Clock2WallpaperService.ClockEngine) controller.get().onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        // Unattached to a window, the engine's holder only hands out canvases once drawing is allowed.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onSurfaceChanged(holder, 0, 720, 1280);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Destroying before reading stops further frames, so the count below is final.
        controller.destroy();

        // The surface hands out the same canvas each frame; every frame draws three arcs.
        Canvas canvas = holder.lockCanvas();
        int arcs = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getArcPaintHistoryCount();
        holder.unlockCanvasAndPost(canvas);
        // At three arcs a frame, 30 arcs means at least ten frames ran in the 500 ms.
        assertTrue("arcs drawn: " + arcs, arcs >= 3 * 10);
    }
}
