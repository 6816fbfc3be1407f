/*
 * When playback is prepared, mutes both channels and installs a LoopingInfoListener so that later
 * info events switch looping on.
 */
package video.wallpaper.ui;

import android.media.MediaPlayer;

public final class PreparedMuteListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
        //静音
        mp.setVolume(0, 0);
        mp.setOnInfoListener(new LoopingInfoListener());//设置播放信息listener
    }
}
