/*
 * Finishes a fade on a RecyclerView when its animator ends: a fade-out hides the view, and a
 * fade-in sets it fully opaque.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final boolean visible;
    public final View view;

    // Constructor for FadeAnimatorListener
    public FadeAnimatorListener(RecyclerView view, boolean visible) {
        this.visible = visible;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // For a hide, GONE removes the view from layout and alpha 0 keeps it invisible; otherwise
        // alpha is forced to exactly 1.
        if (!this.visible) {
            view.setVisibility(View.GONE);
            view.setAlpha(0.0F);
        } else {
            view.setAlpha(1.0F);
        }
    }
}
