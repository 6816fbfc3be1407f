/*
 * On preparation, starts the player, marks the editor done and sets the player to loop.
 */
package app.media2

import android.media.MediaPlayer
import app.media.SurfaceMediaEditor

class LoopingPlayerPreparedListener(val view:SurfaceMediaEditor) : MediaPlayer.OnPreparedListener{
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
        view.done=true
        mp.isLooping=true
    }
}
