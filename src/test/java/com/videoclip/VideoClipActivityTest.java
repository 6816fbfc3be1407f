/*
 * Opens the clip screen with the path of an empty file in the cache directory. It checks what the
 * screen sets up before any playback: the source path, a VideoView as the first child of the
 * preview layout, a clip range of 0 to 0, and an output path ending in .mp4.
 */
package com.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Opening the clip screen on a video path shows the preview and a clip starting at 0. */
@RunWith(RobolectricTestRunner.class)
public class VideoClipActivityTest {

    @Test
    public void opensOnAVideoPathAndShowsItsPreview() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "holiday.mp4");
        video.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClipActivity.class)
                .putExtra(VideoClipActivity.EXTRA_VIDEO_PATH, video.getPath());
        VideoClipActivity activity = Robolectric.buildActivity(VideoClipActivity.class, intent).setup().get();
        // The decor view is measured, laid out at 1080x1920 and sent a global layout event by
        // hand, so any layout listeners the activity registered are called. Idling the looper then
        // runs any work they post.
        activity.getWindow().getDecorView().measure(0, 0);
        activity.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        ShadowLooper.idleMainLooper();

        assertEquals(video.getPath(), activity.videoSource);
        assertTrue(activity.getBinding().videoLayout.getChildAt(0) instanceof VideoView);
        assertEquals(0, activity.getClipStartMs());
        assertEquals(0, activity.getClipEndMs());
        assertTrue(activity.outputPath.endsWith(".mp4"));
    }
}
