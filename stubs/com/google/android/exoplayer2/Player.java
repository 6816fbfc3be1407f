// Stand-in for ExoPlayer's Player interface (no ExoPlayer here): only the event listener type with
// the state callback the app overrides.
package com.google.android.exoplayer2;

public interface Player {

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /** Base that listeners extend, overriding the callbacks they want. */
    abstract class DefaultEventListener implements EventListener {
    }
}
