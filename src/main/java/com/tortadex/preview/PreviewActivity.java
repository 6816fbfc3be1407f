/*
 * Shows a store wallpaper full screen from the extras that intentFor packs: its preview picture,
 * tag chips, like count and, when the downloaded folder holds an .mp4, that video with a speed
 * bar. The video path goes through a GardeLiaPlayer kept in connector. The SurfaceHolder callbacks
 * feed the player its surface, and the activity lifecycle pauses, resumes and releases it. Like
 * changes come in as an in-app broadcast from notifyLikeChanged and update the count while an open
 * preview shows the same wallpaper id.
 */
package com.tortadex.preview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.tortadex.edit.PreviewSeekListener;
import com.tortadex.video.VideoItem;
import com.tortadex.views.AutoLineBreakLayout;
import com.tortadex.wallpaper.WallpaperItem;
import com.welrovan.sidebar.SidebarActionClickListener;
import com.welrovan.parallax.R;

import java.io.File;

import app.wallpaper3.AppUtils;
import gardelia.GardeLiaPlayer;
import presets.PresetSettingsCallback;

/**
 * Full-screen preview of a store wallpaper: its picture, its tags (a tap searches for the tag), its
 * likes and, when the downloaded wallpaper holds a video, the video playing with a speed slider.
 */
public class PreviewActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * The broadcast action shared by notifyLikeChanged and the receiver registered in onCreate.
     */
    public static final String ACTION_LIKE_CHANGED = "action_wallpaper_like_changed";
    public float videoSpeed = 1f;
    public final Connector connector = new Connector();
    public String wallpaperId;
    public int likes;
    private TextView mLikesText;
    private BroadcastReceiver mLikeReceiver;

    /** Holds the video player of the preview, if the wallpaper has a video. */
    public static class Connector {
        /**
         * Stays null when the wallpaper has no video, which is why the lifecycle methods check it.
         */
        GardeLiaPlayer player;

        public GardeLiaPlayer getPlayer() {
            return player;
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads back, such as wallpaper_id, tabs and
     * likes.
     */
    public static Intent intentFor(Context context, WallpaperItem item) {
        return new Intent(context, PreviewActivity.class).putExtra("wallpaper_id", item.id)
                .putExtra("wallpaper_name", item.name).putExtra("preview_url", item.previewUrl)
                .putExtra("tabs", item.tabs).putExtra("likes", item.likes);
    }

    public static void startPreview(Context context, WallpaperItem item) {
        context.startActivity(intentFor(context, item));
    }

    /** Opens the preview from outside an activity (a widget). */
    public static void start(Context context, WallpaperItem item) {
        context.startActivity(intentFor(context, item).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Tells an open preview of the same wallpaper that the user liked (or unliked) it. */
    public static void notifyLikeChanged(Activity activity, WallpaperItem item, boolean liked) {
        // setPackage keeps the broadcast inside this app, matching the receiver registered as not
        // exported.
        activity.sendBroadcast(new Intent(ACTION_LIKE_CHANGED).setPackage(activity.getPackageName())
                .putExtra("wallpaper_id", item.id).putExtra("likes", item.likes).putExtra("liked", liked));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        wallpaperId = intent.getStringExtra("wallpaper_id");
        String name = intent.getStringExtra("wallpaper_name");
        likes = intent.getIntExtra("likes", 0);
        FrameLayout root = new FrameLayout(this);
        ImageView picture = new ImageView(this);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(picture);
        // Glide loads the picture only when a URL was passed; otherwise the image view stays
        // empty.
        if (!TextUtils.isEmpty(intent.getStringExtra("preview_url"))) {
            Glide.with(this).load(intent.getStringExtra("preview_url")).into(picture);
        }
        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        bottom.setPadding(pad, pad, pad, pad);
        bottom.setBackgroundResource(R.color.preview_scrim_color);
        // The video is looked up on disk by wallpaper name, so only a downloaded wallpaper can
        // show one.
        File video = findVideo(name);
        if (video != null) {
            VideoItem item = new VideoItem(name);
            item.paths = new String[] {video.getPath()};
            GardeLiaPlayer player = new GardeLiaPlayer();
            player.context = this;
            connector.player = player;
            SurfaceView surface = new SurfaceView(this);
            surface.getHolder().addCallback(this);
            // Index 1 puts the video above the picture and below the bottom panel, which is added
            // later.
            root.addView(surface, 1);
            player.loadItem(item);
            videoSpeed = player.speed;
            SeekBar speed = new SeekBar(this);
            speed.setMax(100);
            // The bar shows the player's speed times 50. Example: speed 1.0 gives progress 50, and
            // 1.5 gives 75.
            speed.setProgress(Math.round(videoSpeed * 50));
            speed.setOnSeekBarChangeListener(new PreviewSeekListener(2, this, item));
            bottom.addView(speed);
        }
        String[] tabs = intent.getStringArrayExtra("tabs");
        AutoLineBreakLayout tags = new AutoLineBreakLayout(this);
        tags.callback = new PresetSettingsCallback(this, 0);
        if (tabs != null) {
            for (String tab : tabs) {
                TextView tag = new TextView(this);
                tag.setText("#" + tab);
                tag.setTextColor(0xFFFFFFFF);
                tag.setOnClickListener(new SidebarActionClickListener(3, tags, tab));
                tags.addView(tag);
            }
        }
        bottom.addView(tags);
        mLikesText = new TextView(this);
        mLikesText.setTextColor(0xFFFFFFFF);
        mLikesText.setText(String.valueOf(likes));
        bottom.addView(mLikesText);
        root.addView(bottom, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setContentView(root);
        mLikeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                if (TextUtils.equals(wallpaperId, data.getStringExtra("wallpaper_id"))) {
                    // Shown like the list does: one more while liked.
                    mLikesText.setText(String.valueOf(data.getIntExtra("likes", likes) + (data.getBooleanExtra("liked", false) ? 1 : 0)));
                }
            }
        };
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        ContextCompat.registerReceiver(this, mLikeReceiver, new IntentFilter(ACTION_LIKE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** The video of the downloaded wallpaper called name, or null. */
    private File findVideo(String name) {
        // A null name or a missing folder gives no file list, and the method returns null.
        File[] files = name == null ? null : new File(AppUtils.getWallpaperDir(this, name)).listFiles();
        if (files != null) {
            for (File file : files) {
                // The first .mp4 in listing order wins; listFiles gives no set order when there
                // are several.
                if (file.getName().endsWith(".mp4")) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * The surface callbacks are added only when a video exists, so connector.player is set
     * whenever they run.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        connector.player.onSurfaceChanged(holder);
        connector.player.setPlaying(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        connector.player.onSurfaceChanged(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        connector.player.setPlaying(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without a video there is no player, so pause and resume do nothing.
        if (connector.player != null) {
            connector.player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (connector.player != null) {
            connector.player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the like receiver and releases the player before the activity is destroyed.
        unregisterReceiver(mLikeReceiver);
        if (connector.player != null) {
            connector.player.release();
        }
        super.onDestroy();
    }
}
