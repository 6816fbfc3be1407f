/*
 * Shows the image selector's folder list when an animation starts, so the list is on screen for
 * the whole animation. AnimationEndListener mode 0 hides the list again at the end.
 */
package app.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    public final ImageSelectorActivity activity;

    public ShowViewAnimatorListener(ImageSelectorActivity act) {
        activity = act;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.folderListLayout.setVisibility(View.VISIBLE);
    }
}
