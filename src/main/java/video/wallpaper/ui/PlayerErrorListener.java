/*
 * Error listener that hands every playback error to the activity's handleVideoError. Returning
 * false tells MediaPlayer the error was not handled, so it also calls the completion listener.
 */
package video.wallpaper.ui;

import android.media.MediaPlayer;

import com.welrovan.theme.store.livewallpaper.gardelia.VideoPreviewActivity;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoPreviewActivity activity;

    public PlayerErrorListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        int status = VideoPreviewActivity.status;
        activity.handleVideoError();
        return false;
    }
}
