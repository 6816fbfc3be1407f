/*
 * Drives the custom video picker end to end. The activity, started with a one-item limit, asks for
 * content at once and receives a picked content URI. It copies that URI's bytes to a file whose
 * path it saves in the launcher preferences, then offers LiveWallpaperServices as the live
 * wallpaper and finishes. The test then starts that service as the system would and checks that
 * the engine's first render item plays the copied file. Media info must be registered for the path
 * before the engine is created, so that the shadow player can prepare it.
 */
package com.tortadex.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.tortadex.wallpaper.LiveWallpaperServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import app.util.LauncherHelper;
import app.wallpaper.list.LiveWallpaperEngine;
import gardelia.GardeLiaPlayer;

/** The live-wallpaper list's "your video" cell: the picked video becomes the layered live wallpaper's video. */
@RunWith(RobolectricTestRunner.class)
public class CustomVideoSelectorActivityTest {

    @Test
    public void pickedVideoBecomesTheLiveWallpaper() throws Exception {
        // No real provider resolves this URI; registering an input stream for it on the shadow
        // content resolver makes the activity's read return these bytes.
        Uri picked = Uri.parse("content://media/external/video/media/7");
        // The bytes are arbitrary; the test only checks that the saved copy matches them byte for
        // byte.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(video));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomVideoSelectorActivity.class)
                .putExtra("max_select_count", 1);
        CustomVideoSelectorActivity activity = Robolectric.buildActivity(CustomVideoSelectorActivity.class, start).setup().get();
        // setup() runs the activity through onCreate, so the request for a picker must already be
        // queued by this point.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // receiveResult hands the result back to the activity's onActivityResult with the request
        // code the activity used, as if the user had picked the URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        assertTrue(activity.isFinishing());
        String path = LauncherHelper.getPrefs(activity).getString("pref_custom_video_wallpaper_path", "");
        assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
        // The offer names the wallpaper service through the standard WallpaperManager
        // live-wallpaper component extra.
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, LiveWallpaperServices.class),
                offer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The offered wallpaper, started as the system starts it, plays the copied video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ServiceController<LiveWallpaperServices> controller = Robolectric.buildService(LiveWallpaperServices.class).create();
        LiveWallpaperEngine engine = (LiveWallpaperEngine) controller.get().onCreateEngine();
        assertTrue(engine.hasVideo);
        // The effect plays the copied file's path, not the content URI.
        assertEquals(path, ((GardeLiaPlayer) engine.renderItems.get(0).effect).videoPath);
        controller.destroy();
    }
}
