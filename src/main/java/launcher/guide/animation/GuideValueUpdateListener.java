/*
 * Updates the guide indicator from one animator in one of two ways chosen at construction. Mode 0
 * applies the value as a uniform scale, and any other mode sets it as the X translation.
 */
package launcher.guide.animation;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideValueUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final int mode;
    public final GuideSetDefaultView view;

    public GuideValueUpdateListener(GuideSetDefaultView view, int mode)
    {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        switch (mode)
        {
            case 0 :
                final float scale = (float) animation.getAnimatedValue();
                GuideSetDefaultView view = this.view;
                view.indicatorView.setScaleX(scale);
                view.indicatorView.setScaleY(scale);
                break;
            default :
                // Any mode other than 0 lands here, not only 1.
                this.view.indicatorView.setTranslationX((float) animation.getAnimatedValue());
                break;
        }
    }
}
