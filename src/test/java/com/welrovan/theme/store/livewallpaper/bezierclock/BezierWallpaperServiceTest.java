package com.welrovan.theme.store.livewallpaper.bezierclock;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The Bezier clock wallpaper, started as the system starts it, draws the saved background and the clock frame after frame. */
@RunWith(RobolectricTestRunner.class)
public class BezierWallpaperServiceTest {

    @Test
    public void engineDrawsFrames() throws Exception {
        ServiceController<BezierWallpaperService> controller = Robolectric.buildService(BezierWallpaperService.class).create();
        BezierWallpaperService service = controller.get();
        File file = new File(service.getExternalFilesDir(null), "bezier/bg.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        service.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).edit()
                .putString("bezier_clock_wallpaper_background_path", "bezier/bg.png").commit();

        BezierWallpaperService.BezierEngine engine = (BezierWallpaperService.BezierEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Unattached to a window, the engine's holder only hands out canvases once drawing is allowed.
        org.robolectric.util.ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertNotNull(engine.background);
        assertTrue("frames drawn: " + engine.frames, engine.frames > 5);
        engine.onVisibilityChanged(false);
        long frames = engine.frames;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(engine.frames == frames);
        controller.destroy();
    }
}
