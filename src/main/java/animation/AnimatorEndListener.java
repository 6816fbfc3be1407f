/*
 * On animation end, kind 2 drops TransformSetImageView's scaleAnimator reference. Other kinds do
 * nothing.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.theme.store.TransformSetImageView;

/**
 * End of a preview scale animation: the image view forgets its finished animator (kind 2, the only
 * kind started here), so the next fling starts a fresh one.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final TransformSetImageView imageView;
    public final int kind;

    public AnimatorEndListener(TransformSetImageView imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The reference is cleared only when the ended animator is still the current one, so an
        // animator started in its place is kept.
        if (kind == 2 && imageView.scaleAnimator == animation) {
            imageView.scaleAnimator = null;
        }
    }
}
