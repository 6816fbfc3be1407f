/*
 * Moves the guide's desktop view vertically with the animated value. The indicator follows,
 * shifted by offset, only once the value is greater than threshold.
 */
package launcher.guide.animation;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final float threshold;
    public final float offset;
    public final GuideSetDefaultView view;

    public GuideTranslateUpdateListener(
            final GuideSetDefaultView view,
            final float threshold,
            final float offset
    ) {
        this.view = view;
        this.threshold = threshold;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        final float translationY = (float) animation.getAnimatedValue();
        GuideSetDefaultView view = this.view;
        view.desktopView.setTranslationY(translationY);
        // For example, with threshold 100 and offset -20, a value of 150 puts the indicator at
        // 130, while a value of 80 leaves it at its last position.
        if (translationY > threshold) {
            view.indicatorView.setTranslationY(translationY + offset);
        }
    }
}
