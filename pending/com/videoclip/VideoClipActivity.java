package com.videoclip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.sidebar.DismissClickListener;

import java.io.File;

import app.ui.GlobalLayoutCallback;
import app.view.widget.LayoutReadyListener;

/**
 * Cuts a 3 to 30 second clip out of a picked video for a video wallpaper: the video plays in the
 * preview, the timeline picks the span, and the done button transcodes it to outputPath.
 */
public class VideoClipActivity extends Activity {
    public static final String EXTRA_VIDEO_PATH = "video_path";

    private VideoClipBinding binding;
    public ClipTimelineView clipContainer;
    public int previewWidth;
    public int previewHeight;
    /** The picked video as given: a file path or a content uri. */
    public String videoSource;
    public String videoPath;
    public Uri videoUri;
    public String outputPath;
    public boolean fitScreen;
    public int mediaDuration;
    public long durationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable follow = new Runnable() {
        @Override
        public void run() {
            // Playback loops inside the chosen span and the scrubber follows it.
            int pos = binding.videoView.getCurrentPosition();
            if (pos >= getClipEndMs() || pos < getClipStartMs()) binding.videoView.seekTo((int) getClipStartMs());
            if (clipContainer.clipsWidth > 0) {
                clipContainer.updateScroll(clipContainer.scrubber(),
                        clipContainer.startOffset() - clipContainer.scrollX + pos * (float) clipContainer.clipsWidth / mediaDuration);
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoClipBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        clipContainer = binding.clipContainer;
        Intent intent = getIntent();
        videoUri = intent.getData();
        videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
        videoSource = videoUri != null ? videoUri.toString() : videoPath;
        if (videoPath == null) videoPath = videoSource;
        File dir = getExternalFilesDir("clip");
        outputPath = new File(dir != null ? dir : getFilesDir(), "clip_" + System.currentTimeMillis() + ".mp4").getPath();
        binding.fitScreen.setOnCheckedChangeListener((b, checked) -> fitScreen = checked);
        binding.doneButton.setOnClickListener(new DismissClickListener(this, 4));
        binding.videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, 1));
    }

    public VideoClipBinding getBinding() {
        return binding;
    }

    public long getClipStartMs() {
        return clipContainer.startMs;
    }

    public long getClipEndMs() {
        return clipContainer.endMs;
    }

    /** Plays the video in the preview box, fitted to previewWidth x previewHeight, and reads its frames. */
    public void loadVideo(String source) {
        if (source == null) {
            finish();
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoUri != null) retriever.setDataSource(this, videoUri);
            else retriever.setDataSource(source);
            mediaDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            durationMs = mediaDuration;
            int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            float scale = Math.min(previewWidth / (float) w, previewHeight / (float) h);
            binding.videoView.setLayoutParams(new FrameLayout.LayoutParams((int) (w * scale), (int) (h * scale), android.view.Gravity.CENTER));
            // One frame per timeline unit, spread over the whole media.
            clipContainer.clipList.clear();
            int count = mediaDuration > 30000 ? clipContainer.unitCount * mediaDuration / 30000 : clipContainer.unitCount;
            for (int i = 0; i < count; i++) {
                Bitmap frame = retriever.getFrameAtTime((long) mediaDuration * 1000 * i / count);
                if (frame != null) clipContainer.clipList.add(frame);
            }
        } catch (Exception e) {
            finish();
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (videoUri != null) binding.videoView.setVideoURI(videoUri);
        else binding.videoView.setVideoPath(source);
        clipContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(this, 2));
        clipContainer.requestLayout();
    }

    /** The timeline is measured: the chosen span starts playing. */
    public void onLayoutReady() {
        clipContainer.updateTimeline();
        binding.videoView.seekTo((int) getClipStartMs());
        binding.videoView.start();
        handler.removeCallbacks(follow);
        handler.post(follow);
    }

    /** The transcode ended without a clip: the busy views go and the span can be picked again. */
    public void finishClip() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.flipSwipeTimeButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(follow);
        super.onDestroy();
    }
}
