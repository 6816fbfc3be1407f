/*
 * Checks that the canvas layered wallpaper plays a custom video. A small file is written where the
 * picker would copy one and registered with the shadow media player as a 3000 ms clip. Its path is
 * stored under the preference the picker saves, and the picker's name is made the current
 * wallpaper. The engine is then driven through the system's callback order, with the main looper
 * idled so that posted work runs, and its frame time is polled. The first render item must be a
 * playing GardeLiaPlayer, and hiding the engine must pause it.
 */
package com.tortadex.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;

import com.tortadex.video.CustomVideoSelectorActivity;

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

import app.util.LauncherHelper;
import app.wallpaper.list.LiveWallpaperEngine;
import gardelia.GardeLiaPlayer;

/** The layered wallpaper, started as the system starts it for a custom video, plays the video and runs its frame loop. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServicesTest {

    @Test
    public void enginePlaysCustomVideoLayer() throws Exception {
        ServiceController<LiveWallpaperServices> controller = Robolectric.buildService(LiveWallpaperServices.class).create();
        LiveWallpaperServices service = controller.get();
        File video = new File(service.getFilesDir(), "custom_video_wallpaper.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        // Without media info for this exact data source, the shadow media player cannot prepare
        // the file. The second argument is the preparation delay; zero means preparation completes
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // What the custom video picker saves before offering this wallpaper.
        LauncherHelper.getPrefs(service).edit().putString("pref_custom_video_wallpaper_path", video.getPath()).commit();
        LauncherHelper.setLiveWallpaperName(service, CustomVideoSelectorActivity.NAME);

        LiveWallpaperEngine engine = (LiveWallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 720, 1280);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        // Polls every 20 ms, for up to 5 seconds, until the frame loop records a nonzero time.
        long end = System.currentTimeMillis() + 5000;
        while (engine.lastFrameTime == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertTrue(LiveWallpaperServices.isRunning);
        assertTrue("frame loop ran", engine.lastFrameTime != 0);
        GardeLiaPlayer player = (GardeLiaPlayer) engine.renderItems.get(0).effect;
        assertTrue(player.mediaPlayer.isPlaying());
        engine.onVisibilityChanged(false);
        // No looper idle comes before this check, so pausing has to happen within the
        // onVisibilityChanged(false) call itself.
        assertFalse(player.mediaPlayer.isPlaying());
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        controller.destroy();
    }
}
