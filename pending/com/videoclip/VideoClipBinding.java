package com.videoclip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.welrovan.parallax.R;

/** Views of activity_video_clip that the clip screen and its listeners use. */
public final class VideoClipBinding {
    public final View root;
    public final FrameLayout videoLayout;
    public final VideoView videoView;
    public final ClipTimelineView clipContainer;
    public final View flipSwipeTimeButton;
    public final View loadingLayout;
    public final View doneButton;
    public final CheckBox fitScreen;

    private VideoClipBinding(View root) {
        this.root = root;
        videoLayout = root.findViewById(R.id.video_layout);
        videoView = root.findViewById(R.id.clip_video_view);
        clipContainer = root.findViewById(R.id.clip_container);
        flipSwipeTimeButton = root.findViewById(R.id.flip_swipe_time_button);
        loadingLayout = root.findViewById(R.id.loading_layout);
        doneButton = root.findViewById(R.id.clip_done);
        fitScreen = root.findViewById(R.id.clip_fit_screen);
    }

    public static VideoClipBinding inflate(LayoutInflater inflater) {
        return new VideoClipBinding(inflater.inflate(R.layout.activity_video_clip, null));
    }
}
