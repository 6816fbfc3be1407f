/*
 * After the scrubber popup's hide animation ends, kind 1 makes its indicator view INVISIBLE. Other
 * kinds do nothing.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.launcher.scrub.ScrubberSeekListener;

/**
 * Ends a hide animation. Kind 1: the drawer scrubber's letter popup (owner is its
 * ScrubberSeekListener) is taken off the screen once it has faded out.
 */
public final class AnimatorHideListener extends AnimatorListenerAdapter {
    private final Object owner;
    private final int kind;

    public AnimatorHideListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            ScrubberSeekListener listener = (ScrubberSeekListener) owner;
            // The indicator may be absent, and then nothing changes.
            if (listener.scrubber.scrubberIndicator != null) {
                // INVISIBLE, not GONE, keeps the indicator's place in the layout while it is
                // hidden.
                listener.scrubber.scrubberIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
