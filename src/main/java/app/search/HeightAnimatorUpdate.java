/*
 * Drives a RecyclerView's height from an integer ValueAnimator and fades the view in step with
 * that height.
 */
package app.search;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeightAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int maxHeight;

    // Constructor for HeightAnimatorUpdate
    public HeightAnimatorUpdate(RecyclerView view, int maxHeight) {
        this.view = view;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer, so the animator has to be an int animator, or
        // this cast fails.
        int animatedHeight = (int) animation.getAnimatedValue();
        view.getLayoutParams().height = animatedHeight;
        // Alpha is the share of maxHeight reached; for example, 150 out of 300 gives 0.5.
        float alpha = animatedHeight / (float) this.maxHeight;

        view.setAlpha(alpha);
        // Changing the layout params alone does not relayout the view; requestLayout makes the new
        // height apply.
        view.requestLayout();
    }
}
