/*
 * On every surfaceChanged, attaches the editor's player to the new holder and stores that holder
 * in the editor's cache field. Surface creation and destruction are ignored.
 */
package app.media2

import android.media.MediaPlayer
import android.view.SurfaceHolder
import app.media.SurfaceMediaEditor

class PlayerSurfaceCallback(val view: SurfaceMediaEditor) : SurfaceHolder.Callback{
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // written must already hold a MediaPlayer here, or the cast throws.
        val mediaPlayer = view.written as MediaPlayer
        mediaPlayer.setDisplay(holder)
        view.cache=holder
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }
}
