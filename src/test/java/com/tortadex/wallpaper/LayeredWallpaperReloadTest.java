/*
 * Exercises reloading of the editor's layered wallpaper in both engines. saveLayers writes a
 * layers file and a picture under the editor's wallpaper name and makes that name current. The
 * canvas engine must get no layers from a truncated file. It must pick up the rewritten file when
 * the "action_changed_live_wallpaper_items" broadcast arrives, and it must stop drawing while
 * hidden. The GL engine starts with no layers file, and the same broadcast must load the new item
 * and eventually draw it. frameAfter is the shared helper that waits for an engine's last frame
 * time to move.
 */
package com.tortadex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.tortadex.BackgroundItem;
import com.tortadex.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.live.EffectSlot;
import app.live.JalraRoRenderer;
import app.util.LauncherHelper;
import app.wallpaper.list.LiveWallpaperEngine;
import app.wallpaper3.AppUtils;
import com.gallerio.launcher.TestApps;

/** Layered wallpapers: a corrupt layers file, the editor's "layers changed" broadcast, hiding and showing. */
@RunWith(RobolectricTestRunner.class)
public class LayeredWallpaperReloadTest {

    /** Writes the layers file the editor saves, holding one picture layer, or the given text. */
    private static File saveLayers(Context context, String text) throws Exception {
        // The picture is written whatever text is used, so the default JSON's imagePath always
        // names a real file.
        File dir = new File(AppUtils.getWallpaperDir(context, EditActivity.NAME));
        dir.mkdirs();
        File photo = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Null selects one BackgroundItem layer whose imagePath is the picture just written. Any
        // other text, such as the truncated array in the first test, is written unchanged.
        if (text == null) {
            text = "[{\"class\":\"com.tortadex.BackgroundItem\",\"item\":{\"imagePath\":\"" + photo.getPath() + "\"}}]";
        }
        Files.write(new File(dir, EditActivity.LAYERS_FILE).toPath(), text.getBytes());
        LauncherHelper.setLiveWallpaperName(context, EditActivity.NAME);
        return photo;
    }

    /**
     * Polls every 20 ms, for up to 5 seconds, until lastFrameTime differs from last, and returns
     * whatever value it then holds. A return equal to last therefore means no frame was drawn in
     * that time.
     */
    private static long frameAfter(LiveWallpaperEngine engine, long last) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (engine.lastFrameTime == last && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return engine.lastFrameTime;
    }

    @Test
    public void canvasEngineSurvivesCorruptLayersReloadsOnBroadcastAndStopsWhileHidden() throws Exception {
        ServiceController<LiveWallpaperServices> controller = Robolectric.buildService(LiveWallpaperServices.class).create();
        LiveWallpaperServices service = controller.get();
        saveLayers(service, "[{\"class\":");
        LiveWallpaperEngine engine = (LiveWallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The engine is driven by hand through the system's callbacks in the order the system
        // makes them: create, surface created, surface sized to 720x1280, then visible.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 720, 1280);
        engine.onVisibilityChanged(true);
        // The corrupt file has been read by now and must leave renderItems empty rather than
        // throw.
        assertEquals("a corrupt layers file gives no layers", 0, engine.renderItems.size());

        File photo = saveLayers(service, null);
        // The broadcast is limited to this package. Idling the main looper delivers it to the
        // engine's receiver before the assertions run.
        service.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(service.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(photo.getPath(), ((JalraRoRenderer) engine.renderItems.get(0).effect).item.imagePath);
        long first = frameAfter(engine, 0);
        assertTrue("frames drawn after the reload", first != 0);

        // A frame may still be in flight just after hiding. frameAfter lets it land, or times out,
        // and the 300 ms sleep then checks that nothing follows it.
        engine.onVisibilityChanged(false);
        long hidden = frameAfter(engine, first);
        Thread.sleep(300);
        assertEquals("no frames while hidden", hidden, engine.lastFrameTime);
        engine.onVisibilityChanged(true);
        // Showing the engine again must restart the loop, with a frame newer than the hidden one
        // appearing within 5 seconds.
        assertTrue("frames again when shown", frameAfter(engine, hidden) != hidden);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        controller.destroy();
    }

    @Test
    public void glWallpaperReloadsTheNewlySavedLayersOnBroadcast() throws Exception {
        ServiceController<GlLiveWallpaperServices> controller = Robolectric.buildService(GlLiveWallpaperServices.class).create();
        GlLiveWallpaperServices service = controller.get();
        // No layers file exists yet, so the engine starts with an empty item list.
        LauncherHelper.setLiveWallpaperName(service, EditActivity.NAME);
        TestApps.startEngine(service);
        assertEquals(0, service.touchHandler.items.size());

        File photo = saveLayers(service, null);
        service.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(service.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(photo.getPath(), ((BackgroundItem) service.touchHandler.items.get(0)).imagePath);
        long end = System.currentTimeMillis() + 10000;
        // Effects are built from the items off the test thread and may still be null, so both null
        // and empty keep the loop waiting, for up to 10 seconds.
        while ((service.touchHandler.effects == null || service.touchHandler.effects.isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("the new layer is drawn", ((EffectSlot) service.touchHandler.effects.get(0)).effect instanceof JalraRoRenderer);
        controller.destroy();
    }
}
