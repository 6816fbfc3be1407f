/*
 * Finishes an animation according to mode: mode 0 hides the image selector's folder list, and any
 * other mode sets a new background on a guide view's desktop image. The target is typed as
 * KeyEvent.Callback so that either an Activity or a View can be passed, and it is cast for each
 * mode.
 */
package app.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.parallax.R;
import com.midelor.launcherguide.GuideSetDefaultView;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final KeyEvent.Callback target;

    public AnimationEndListener(KeyEvent.Callback t, int m) {
        mode = m;
        target = t;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animation);
                ((ImageSelectorActivity) target).folderListLayout.setVisibility(View.GONE);
                break;
            default:
                super.onAnimationEnd(animation);
                ((GuideSetDefaultView) target).desktopImage.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground2);
                break;
        }
    }
}
