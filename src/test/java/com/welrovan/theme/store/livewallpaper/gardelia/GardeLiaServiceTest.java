/*
 * Checks that GardeLiaService's engine loops the saved video only while visible. A small file is
 * written to the service's files dir and given a 3000 ms duration for the media player. Its path
 * is saved through WallpaperUtils.saveVideoPath before the engine exists. The surface callbacks
 * are then fired in the system's order: create, surface created, changed, visible. Four seconds of
 * looper time follow, longer than one 3 s pass, so a looping player is still playing.
 */
package com.welrovan.theme.store.livewallpaper.gardelia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.wallpaper2.WallpaperUtils;
import video.wallpaper.ui.GardeLiaEngine;

/** The video wallpaper, started as the system starts it, loops the saved video while visible. */
@RunWith(RobolectricTestRunner.class)
public class GardeLiaServiceTest {

    @Test
    public void enginePlaysSavedVideo() throws Exception {
        ServiceController<GardeLiaService> controller = Robolectric.buildService(GardeLiaService.class).create();
        GardeLiaService service = controller.get();
        File video = new File(service.getFilesDir(), "clip.mp4");
        // The file's length in playback does not come from these bytes but from the media info
        // registered next.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        // The media stand-in plays a file it has been told the length of: 3 s here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        WallpaperUtils.saveVideoPath(service, video.getPath());

        GardeLiaEngine engine = (GardeLiaEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 720, 1280);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertTrue(engine.player.isPlaying());
        assertTrue(engine.player.isLooping());
        // Hiding pauses playback at once, with no looper idle needed before the check.
        engine.onVisibilityChanged(false);
        assertFalse(engine.player.isPlaying());
        // The surface is destroyed before the service, matching the order the system tears an
        // engine down.
        engine.onSurfaceDestroyed(holder);
        controller.destroy();
    }
}
