/*
 * Inflates activity_video_clip without a parent and looks up the screen's views by id once, so the
 * activity reads plain fields. A view missing from the layout leaves its field null.
 */
package com.videoclip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.videoclip.ClipTimelineView;
import com.welrovan.parallax.R;

/** The views of the video clip screen (activity_video_clip). */
public final class ActivityVideoClipBinding {
    public final View root;
    public final FrameLayout videoLayout;
    public final ClipTimelineView clipContainer;
    public final CheckBox fitScreen;
    public final View doneButton;
    public final View loadingLayout;
    public final View flipSwipeTimeButton;

    private ActivityVideoClipBinding(View root) {
        this.root = root;
        videoLayout = root.findViewById(R.id.video_layout);
        clipContainer = root.findViewById(R.id.clip_container);
        fitScreen = root.findViewById(R.id.fit_screen);
        doneButton = root.findViewById(R.id.done_button);
        loadingLayout = root.findViewById(R.id.loading_layout);
        flipSwipeTimeButton = root.findViewById(R.id.flip_swipe_time_button);
    }

    public static ActivityVideoClipBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, which the activity
        // passes to setContentView.
        return new ActivityVideoClipBinding(inflater.inflate(R.layout.activity_video_clip, null, false));
    }
}
