/*
 * Downloads and previews one video wallpaper. onCreate reads the URLs and the name from the
 * intent, builds the .mp4 and .jpg paths under GardeLia/ in the external files folder, shows the
 * saved picture if there is one, and registers for the "download_video" broadcast. Playback starts
 * from two places, the broadcast after a download and surfaceCreated when the file already exists,
 * and both go through playVideo, which on failure deletes the file and resets the button. The
 * static status holds the player's last outcome, and onDestroy releases the player, cancels any
 * download and sets status back to 0.
 */
package com.welrovan.theme.store.livewallpaper.gardelia;

import app.util.LauncherHelper;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.parallax.R;

import java.io.File;
import java.io.IOException;

import app.corner.ui.BatteryCardClickListener;
import com.ixlevia.widget.ThemeFilterClickListener;
import video.wallpaper.ui.LoopCompletionListener;
import video.wallpaper.ui.PlayerErrorListener;
import video.wallpaper.ui.VideoDownloadTask;

/**
 * Preview of one video wallpaper from the store: the button downloads the video (and its preview
 * picture) into GardeLia/ of the app's files; once it is there the video loops on screen and the
 * button sets it as the video live wallpaper.
 */
public class VideoPreviewActivity extends Activity implements SurfaceHolder.Callback {
    /** The player's last state: 0 idle, 1 playing, -1 failed. */
    public static int status;
    public Activity hostActivity;
    public MediaPlayer player;
    public SurfaceView surfaceView;
    public DownloadProgressButton progressButton;
    public Dialog loadingDialog;
    public String imageUrl;
    public String videoUrl;
    public String fileName;
    public String videoPath;
    public VideoDownloadTask downloadTask;
    public final VideoWallpaperSetter wallpaperSetter = new VideoWallpaperSetter();

    /** A finished download (broadcast by VideoDownloadTask) starts the preview. */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playVideo();
        }
    };

    public static void start(Activity activity, String imageUrl, String videoUrl, int index, String name) {
        activity.startActivity(intent(activity, imageUrl, videoUrl, index, name));
    }

    /**
     * The added FLAG_ACTIVITY_NEW_TASK lets this start the preview from a Context that is not an
     * Activity.
     */
    public static void startPreview(Context context, String imageUrl, String videoUrl, int index, String name) {
        context.startActivity(intent(context, imageUrl, videoUrl, index, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent intent(Context context, String imageUrl, String videoUrl, int index, String name) {
        return new Intent(context, VideoPreviewActivity.class).putExtra("image_url", imageUrl)
                .putExtra("video_url", videoUrl).putExtra("index", index).putExtra("name", name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        hostActivity = this;
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("image_url");
        videoUrl = intent.getStringExtra("video_url");
        fileName = intent.getStringExtra("name");
        String dir = getExternalFilesDir(null) + "/GardeLia/";
        // For the name rain the files are GardeLia/rain.mp4 and GardeLia/rain.jpg.
        videoPath = dir + fileName + ".mp4";
        File picture = new File(dir + fileName + ".jpg");
        // The picture appears only if an earlier download saved it; otherwise the image view keeps
        // what the layout gives it.
        if (picture.exists()) {
            ((ImageView) findViewById(R.id.video_preview_image)).setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
        }
        surfaceView = findViewById(R.id.video_preview_surface);
        // The player needs a surface, so the display is attached in the surface callbacks rather
        // than here.
        surfaceView.getHolder().addCallback(this);
        progressButton = findViewById(R.id.video_preview_download);
        progressButton.setOnClickListener(new ThemeFilterClickListener(this, 4));
        findViewById(R.id.video_preview_back).setOnClickListener(new BatteryCardClickListener(this, 4));
        player = new MediaPlayer();
        player.setOnErrorListener(new PlayerErrorListener(this));
        player.setOnCompletionListener(new LoopCompletionListener(this));
        IntentFilter filter = new IntentFilter("download_video");
        // On API 33 and later the receiver is registered as not exported, so other apps cannot
        // deliver this action to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, filter);
        }
    }

    /** Loops the downloaded video on the surface; the button then offers to set it. */
    public void playVideo() {
        try {
            // reset puts the player back to idle, so setDataSource is allowed whether it played
            // before or failed.
            player.reset();
            player.setDataSource(videoPath);
            player.setDisplay(surfaceView.getHolder());
            player.setLooping(true);
            // prepare is synchronous, so the main thread waits here until the file is ready.
            player.prepare();
            player.start();
            status = 1;
            findViewById(R.id.video_preview_image).setVisibility(android.view.View.GONE);
            progressButton.setFinished();
        } catch (IOException | IllegalStateException e) {
            handleVideoError();
        }
    }

    /** The video cannot be played: the file is dropped so the button downloads it again. */
    public void handleVideoError() {
        status = -1;
        // Once the file is deleted, surfaceCreated will not try it again.
        new File(videoPath).delete();
        progressButton.reset();
        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
        // A status of 1 means the video is already playing, so a recreated surface only reattaches
        // the display.
        if (status != 1 && new File(videoPath).exists()) {
            playVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching the display before the surface goes keeps the player from drawing into a
        // destroyed surface.
        player.setDisplay(null);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops a late download broadcast from calling playVideo on a released
        // player.
        unregisterReceiver(downloadReceiver);
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        player.release();
        // Reset so the next preview starts from idle.
        status = 0;
        super.onDestroy();
    }

    /** Applies the downloaded video: opens the system preview of the video live wallpaper. */
    public static final class VideoWallpaperSetter {
        public void apply(Activity activity) {
            LauncherHelper.applyLiveWallpaperWithFallback(activity, GardeLiaService.class);
        }
    }
}
