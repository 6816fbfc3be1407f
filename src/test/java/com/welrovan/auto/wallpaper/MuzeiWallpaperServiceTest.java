/*
 * Starts the auto-changing wallpaper's engine by hand, publishes a 30x60 PNG as the current
 * artwork, and checks through the shadow canvas what the engine drew. The artwork must be scaled
 * to cover the 720x1280 surface and centred, then a dim color drawn over it. The canvas is taken
 * once from the holder and given the surface size, and the later visualization reads the draws
 * recorded on it.
 */
package com.welrovan.auto.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.welrovan.auto.wallpaper.sources.SourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The auto-changing wallpaper, started as the system starts it, draws the current artwork when it changes. */
@RunWith(RobolectricTestRunner.class)
public class MuzeiWallpaperServiceTest {

    @Test
    public void engineDrawsCurrentArtwork() throws Exception {
        MuzeiWallpaperService service = Robolectric.buildService(MuzeiWallpaperService.class).create().get();
        File file = new File(service.getFilesDir(), "art.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MuzeiWallpaperService.MuzeiWallpaperEngine engine =
                (MuzeiWallpaperService.MuzeiWallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        // Unattached to a window, the engine's holder only hands out canvases once drawing is allowed.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onSurfaceChanged(holder, 0, 720, 1280);
        engine.onVisibilityChanged(true);
        // The surface's canvas has no bitmap here; it is given the surface's size and records what is drawn.
        Canvas canvas = holder.lockCanvas();
        shadowOf(canvas).setWidth(720);
        shadowOf(canvas).setHeight(1280);
        holder.unlockCanvasAndPost(canvas);

        // Idling the main looper after publishing lets the engine react to the new artwork before
        // the canvas is inspected.
        SourceManager.publishArtwork(service, Uri.fromFile(file));
        ShadowLooper.idleMainLooper();

        // The 30x60 artwork is scaled to cover 720x1280 (24 times: 720x1440, centred), then dimmed.
        String drawn = ShadowCanvas.visualize(canvas);
        // The cover scale is the larger of 720/30 = 24 and 1280/60 ≈ 21.3, so 24. The height
        // becomes 60 x 24 = 1440, and centring gives a top of (1280 - 1440) / 2 = -80.
        assertTrue(drawn, drawn.contains("at (0,-80) with height=1440 and width=720"));
        // The dim fill must be the last thing drawn, after the artwork.
        assertTrue(drawn, drawn.endsWith("draw color " + 0x40000000));
    }
}
