/*
 * onCreate works out the source (the uri if present, otherwise the path), reads the duration once
 * and picks a new output file. It also wires the widgets and registers layout listeners on the
 * preview area and on the timeline. onLayoutReady fills the timeline's pictures from a worker
 * thread. getClipStartMs and getClipEndMs turn the timeline's scroll into the stretch to keep. All
 * times are in ms, and a duration that cannot be read counts as 0.
 */
package com.videoclip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.videoclip.databinding.ActivityVideoClipBinding;
import com.welrovan.sidebar.DismissClickListener;

import java.io.File;

import app.ui.GlobalLayoutCallback;
import app.view.widget.LayoutReadyListener;

/**
 * Cuts a video (the intent's data uri, or its "video_path" extra) to a stretch of 3 to 30 seconds
 * for a video wallpaper: the preview plays the video, the timeline picks where the stretch starts,
 * and Done writes the clip to outputPath (see DismissClickListener kind 4). The screen closes with
 * the clip's path as "clip_path" when the clip is made.
 */
public class VideoClipActivity extends Activity {
    public static final String EXTRA_VIDEO_PATH = "video_path";

    private ActivityVideoClipBinding binding;
    public ClipTimelineView clipContainer;
    public String videoPath;
    public Uri videoUri;
    /** What the preview plays: the uri when there is one, otherwise the path. */
    public Object videoSource;
    public String outputPath;
    /** Whether the clip is cut to the screen's shape. */
    public boolean fitScreen = true;
    public long mediaDuration;
    public int previewWidth, previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoClipBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        videoUri = getIntent().getData();
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        if (videoPath == null) {
            // Without the extra, videoPath becomes the uri's text, so it is never null after this
            // point.
            videoPath = videoUri != null ? videoUri.toString() : "";
        }
        videoSource = videoUri != null ? videoUri : videoPath;
        // getExternalFilesDir returns null when shared storage is not available, and the app's
        // internal files dir is used instead.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        // The current time in the file name gives each opening of the screen its own output file.
        outputPath = new File(dir, "clip_" + System.currentTimeMillis() + ".mp4").getPath();
        mediaDuration = readDuration();
        clipContainer = binding.clipContainer;
        binding.fitScreen.setChecked(fitScreen);
        // Keeps fitScreen in step with the check box, so anything reading the field sees the
        // user's last choice.
        binding.fitScreen.setOnCheckedChangeListener((button, checked) -> fitScreen = checked);
        binding.doneButton.setOnClickListener(new DismissClickListener(this, 4));
        binding.videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, 1));
        clipContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(this, 2));
    }

    public ActivityVideoClipBinding getBinding() {
        return binding;
    }

    public long getDurationMs() {
        return mediaDuration;
    }

    /** Where the kept stretch starts: the row's scroll, at 3000 ms per pixelsPerMs px. */
    public long getClipStartMs() {
        // A pixelsPerMs of zero or less gives 0 instead of dividing. For example, scrollX 300 and
        // pixelsPerMs 100 give 300 × 3000 / 100 = 9000 ms.
        return clipContainer.pixelsPerMs > 0 ? (long) (clipContainer.scrollX * 3000 / clipContainer.pixelsPerMs) : 0;
    }

    public long getClipEndMs() {
        // The end is capped at the video's length. For a 20000 ms video with start 5000 and
        // maxDuration 30000, the end is 20000.
        return Math.min(mediaDuration, getClipStartMs() + clipContainer.maxDuration);
    }

    private MediaMetadataRetriever openRetriever() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // A uri is opened through this activity's content resolver, and a path is opened directly.
        // Callers release the retriever when done.
        if (videoUri != null) {
            retriever.setDataSource(this, videoUri);
        } else {
            retriever.setDataSource(videoPath);
        }
        return retriever;
    }

    private long readDuration() {
        try {
            MediaMetadataRetriever retriever = openRetriever();
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            // A missing duration key, a non-numeric value or any failure to open the source all
            // give 0.
            return duration != null ? Long.parseLong(duration) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Plays the video in the preview, looping, as large as previewWidth x previewHeight allows. */
    public void loadVideo(Object source) {
        VideoView videoView = new VideoView(this);
        // Old preview views are removed first, so each call leaves exactly one VideoView.
        // previewWidth and previewHeight must already be set.
        binding.videoLayout.removeAllViews();
        binding.videoLayout.addView(videoView, new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
        if (source instanceof Uri) {
            videoView.setVideoURI((Uri) source);
        } else {
            videoView.setVideoPath(String.valueOf(source));
        }
        // Looping can only be set on the MediaPlayer, which exists only once preparing has
        // finished. VideoView holds the start until then.
        videoView.setOnPreparedListener(player -> player.setLooping(true));
        videoView.start();
    }

    /** The timeline has its size: its pictures, one per 3 seconds, are taken off the main thread. */
    public void onLayoutReady() {
        // Rounds up to whole 3 s steps, with at least one. A 10000 ms video gives (10000 + 2999) /
        // 3000 = 4 pictures, taken at 0, 3, 6 and 9 s. A duration of 0 still gives one.
        int count = (int) Math.max(1, (mediaDuration + 2999) / 3000);
        // Sizes are read on the main thread before the worker starts. Math.max keeps
        // createScaledBitmap from getting a size of 0, which it rejects.
        int width = Math.max(1, clipContainer.unitWidth);
        int height = Math.max(1, clipContainer.getHeight());
        new Thread(() -> {
            try {
                MediaMetadataRetriever retriever = openRetriever();
                for (int i = 0; i < count; i++) {
                    // getFrameAtTime takes microseconds, so 3000 ms steps are multiplied by 1000.
                    Bitmap frame = retriever.getFrameAtTime(i * 3000L * 1000L);
                    if (frame == null) {
                        // A frame that cannot be read is skipped. clipList can then be shorter
                        // than count, and the later pictures move up.
                        continue;
                    }
                    Bitmap picture = Bitmap.createScaledBitmap(frame, width, height, true);
                    // clipList and the adapter are only changed on the main thread. Each picture
                    // appears as soon as it has been scaled.
                    runOnUiThread(() -> {
                        clipContainer.clipList.add(picture);
                        clipContainer.clipsWidth = clipContainer.clipList.size() * clipContainer.unitWidth;
                        clipContainer.adapter.notifyDataSetChanged();
                    });
                }
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** The clip job has ended without a clip: the screen can be used again. */
    public void finishClip() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.flipSwipeTimeButton.setVisibility(View.GONE);
    }
}
