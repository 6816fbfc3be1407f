/*
 * Plays one local video file, muted and looping, onto a SurfaceHolder's surface as a
 * BaseLightEffect, driven by its lifecycle callbacks. loadItem takes the file and speed from a
 * VideoItem and calls preparePlayer, which discards any previous MediaPlayer and builds a new one.
 * onPrepared marks the player prepared, applies the speed and starts playback. setPlaying starts
 * and pauses playback. playbackPosition carries the position across pauses, onTick and player
 * rebuilds. setPlaying does nothing while prepared is false or no player exists.
 */
package gardelia;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.tortadex.JalraRoItem;
import com.tortadex.video.VideoItem;

import app.live.BaseLightEffect;

import java.io.File;
import java.io.IOException;

public final class GardeLiaPlayer extends BaseLightEffect implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public Context context;
    public MediaPlayer mediaPlayer;
    public float speed;
    public SurfaceHolder surfaceHolder;
    public int playbackPosition;
    public String videoPath;
    public boolean prepared;

    @Override
    public final void onResume() {
        this.setPlaying(true);
    }

    @Override
    public final void onPause() {
        this.setPlaying(false);
    }

    @Override
    public final void onSizeChanged(int width, int height) {
    }

    @Override
    public final void onInit() {
        // setPlaying only acts once prepared is true, so this call starts playback only if
        // preparation has already finished.
        this.preparePlayer();
        this.setPlaying(true);
    }

    @Override
    public final void onTick() {
        // Saves the position, then stops and frees the player. mediaPlayer stays null until
        // preparePlayer runs again, so setPlaying does nothing in between.
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.playbackPosition = this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
        }
        this.mediaPlayer = null;
    }

    @Override
    public final void release() {
        this.context = null;
        this.surfaceHolder = null;
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
        }
        this.mediaPlayer = null;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (this.mediaPlayer != null && this.surfaceHolder != null && this.surfaceHolder.getSurface().isValid()) {
            this.mediaPlayer.setSurface(this.surfaceHolder.getSurface());
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared = true;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // PlaybackParams needs API 23. For example, a VideoItem speed of 1.5 plays at one
                // and a half times normal. If this throws, the error is printed and the speed is
                // left unchanged.
                this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(this.speed));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        this.setPlaying(true);
    }

    public final void loadItem(JalraRoItem jalraRoItem) {
        boolean isVideo = jalraRoItem instanceof VideoItem;
        if (isVideo) {
            VideoItem videoItem = (VideoItem) jalraRoItem;
            videoItem.load(this.context);
            this.speed = videoItem.speed;
            String[] paths = jalraRoItem.paths;
            // Only a single existing file path is accepted. Otherwise the current video and player
            // stay as they are, though speed has already been updated.
            if (paths != null && paths.length == 1 && new File(paths[0]).exists()) {
                this.videoPath = paths[0];
                this.playbackPosition = 0;
                this.preparePlayer();
            }
        }
    }

    public final void preparePlayer() {
        if (TextUtils.isEmpty(this.videoPath)) {
            return;
        }
        try {
            if (this.mediaPlayer != null) {
                // stop is called only on a prepared player, because the player's states before
                // preparation do not allow it.
                if (this.prepared) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
            }
            this.prepared = false;
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            if (this.surfaceHolder != null && this.surfaceHolder.getSurface().isValid()) {
                this.mediaPlayer.setSurface(this.surfaceHolder.getSurface());
            }
            this.mediaPlayer.setDataSource(this.videoPath);
            this.mediaPlayer.setLooping(true);
            this.mediaPlayer.setVideoScalingMode(2);
            // Both channels are set to zero volume, so the video plays silently.
            this.mediaPlayer.setVolume(0.0f, 0.0f);
            // prepare blocks the calling thread until the file is ready. An IOException is printed
            // and leaves prepared false.
            this.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void setPlaying(boolean play) {
        if (this.prepared && this.mediaPlayer != null) {
            if (play && !this.mediaPlayer.isPlaying()) {
                // Resumes from the saved position: after a pause at 12,340 ms, seekTo(12340) runs
                // before start.
                this.mediaPlayer.seekTo(this.playbackPosition);
                this.mediaPlayer.start();
            } else if (!play && this.mediaPlayer.isPlaying()) {
                this.playbackPosition = this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.pause();
            }
        }
    }
}
