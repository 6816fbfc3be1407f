/*
 * Runs BezierWallpaperService's engine through its lifecycle by hand. Before the engine is
 * created, a 40×80 red PNG is written under the external files dir, and its relative path is saved
 * in the shared live wallpaper preferences. The engine is then created, given a 720×1280 surface
 * and made visible. A frame drawn into a bitmap must then show red in the corner, and the handler
 * must have the next frame queued. Hiding the engine must leave no frame callbacks pending.
 */
package com.welrovan.theme.store.livewallpaper.bezierclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The Bezier clock wallpaper, started as the system starts it, draws the saved background and the clock frame after frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BezierWallpaperServiceTest {

    @Test
    public void engineDrawsFrames() throws Exception {
        ServiceController<BezierWallpaperService> controller = Robolectric.buildService(BezierWallpaperService.class).create();
        BezierWallpaperService service = controller.get();
        // The saved preference holds only the part of this path below the external files dir.
        File file = new File(service.getExternalFilesDir(null), "bezier/bg.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap red = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // commit writes synchronously, so the path is stored before the engine is created below.
        service.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).edit()
                .putString("bezier_clock_wallpaper_background_path", "bezier/bg.png").commit();

        BezierWallpaperService.BezierEngine engine = (BezierWallpaperService.BezierEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Unattached to a window, the engine's holder only hands out canvases once drawing is allowed.
        org.robolectric.util.ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        // The 720×1280 surface size matches the bitmap the frame is drawn into below.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
        engine.onVisibilityChanged(true);
        // Half a second of main looper time lets the scheduled frames run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // A frame shows the saved background (the clock is drawn in the middle, not in the corner).
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        engine.drawFrame(new Canvas(frame));
        // Pixel (5, 5) is far from the centred clock, so red there shows the background covers the
        // corner.
        assertEquals(Color.RED, frame.getPixel(5, 5));
        // The engine is the frame Runnable posted to its handler, so a pending callback for it
        // means the loop is still scheduled.
        assertTrue("the next frame is due", engine.handler.hasCallbacks(engine));
        engine.onVisibilityChanged(false);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse("no frames while hidden", engine.handler.hasCallbacks(engine));
        controller.destroy();
    }
}
