/*
 * Drives the guide animation's lifecycle on a GuideSetDefaultView. Each start puts the indicator
 * back to zero translation and unit scale and resets the desktop and foreground backgrounds. Each
 * end posts a DelayedTask, built from this listener, to run on the view one second later.
 */
package launcher.guide.animation;

import android.animation.Animator;

import com.welrovan.parallax.R;
import com.midelor.launcherguide.GuideSetDefaultView;

import app.task2.DelayedTask;

public final class GuideAnimationListener implements Animator.AnimatorListener
{
    public final GuideSetDefaultView view;

    public GuideAnimationListener(GuideSetDefaultView view)
    {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        GuideSetDefaultView view = this.view;
        // The task holds this listener, so the view it refers to stays reachable until the task
        // runs.
        DelayedTask r = new DelayedTask(this, 13);
        view.postDelayed(r, 1000);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        GuideSetDefaultView view = this.view;
        view.indicatorView.setTranslationX(0f);
        view.indicatorView.setTranslationY(0f);
        view.indicatorView.setScaleY(1f);
        view.indicatorView.setScaleX(1f);
        view.desktopView.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
        view.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
    }
}
