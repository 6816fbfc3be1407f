/*
 * Listens for the end of the scrubber popup's show animation. Kind 1 clears ScrubberSeekListener's
 * hasShown and hides the popup if visible went false during the animation. Other kinds do nothing.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.launcher.scrub.ScrubberSeekListener;

/**
 * Ends a show animation. Kind 1: the drawer scrubber's letter popup has grown in; if the finger
 * was lifted meanwhile, the popup hides now.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    private final Object owner;
    private final int kind;

    public AnimatorEndListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            ScrubberSeekListener listener = (ScrubberSeekListener) owner;
            // Cleared before hide is called, so hide sees the show as finished.
            listener.hasShown = false;
            if (!listener.visible) {
                listener.hide();
            }
        }
    }
}
