/*
 * ExoPlayer event listener whose only override, onPlayerStateChanged, ignores every state change.
 */
package app.player;

import com.google.android.exoplayer2.Player;

public final class PlayerEventListener extends Player.DefaultEventListener {

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {  }
}
