/*
 * Fades a newly loaded drawable into an ImageView target over a set duration. It starts from
 * whatever the view shows now, or from a transparent layer when the view shows nothing. The data
 * object must be a Drawable and the target's view an ImageView, or the casts throw.
 */
package image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.target.ImageTarget;

public final class CrossFadeTransition implements ResourceTransition {

    public final int duration;
    public final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public final boolean transition(Object data, ImageTarget target) {
        Drawable resDrawable = (Drawable) data;
        Drawable current = ((ImageView) target.view).getDrawable();

        // A TransitionDrawable needs two layers, so an empty view fades in from transparent.
        if (current == null) {
            current = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { current, resDrawable });
        // With cross-fade on, the old layer fades out while the new one fades in; with it off, the
        // old layer stays drawn under the incoming one.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        ((ImageView) target.view).setImageDrawable(transitionDrawable);

        // True reports that this transition has already put the drawable into the view.
        return true;
    }
}
