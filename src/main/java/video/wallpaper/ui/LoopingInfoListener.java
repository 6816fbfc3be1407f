/*
 * Info listener that turns on looping at every info event and reports the event handled only when
 * what is 3.
 */
package video.wallpaper.ui;

import android.media.MediaPlayer;

public final class LoopingInfoListener implements MediaPlayer.OnInfoListener {

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mp.setLooping(true);//循环
        return what == 3;
    }
}
