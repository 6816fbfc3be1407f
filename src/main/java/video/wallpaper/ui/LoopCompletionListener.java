/*
 * Completion listener that detaches the display, resets the player to its idle state and
 * reattaches the activity's surface holder. After reset(), the player needs a new data source and
 * prepare before it can play again.
 */
package video.wallpaper.ui;

import android.media.MediaPlayer;

import com.welrovan.theme.store.livewallpaper.gardelia.VideoPreviewActivity;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPreviewActivity activity;

    public LoopCompletionListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            // 重置播放器并重新绑定显示
            mp.setDisplay(null);
            mp.reset();
            mp.setDisplay(activity.surfaceView.getHolder());
        }
    }
}
