/*
 * When the MediaPlayer is prepared, starts playback, sets the editor's done flag and enables
 * looping.
 */
package app.media2

import android.media.MediaPlayer
import app.media.SurfaceMediaEditor

class LoopingPlayerPreparedHandler(val view:SurfaceMediaEditor) : MediaPlayer.OnPreparedListener{
    override fun onPrepared(kv: MediaPlayer) {
        kv.start()
        view.done=true
        kv.isLooping=true
    }
}
