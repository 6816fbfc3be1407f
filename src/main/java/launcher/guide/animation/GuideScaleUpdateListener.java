/*
 * Applies each animated value as an equal X and Y scale to the guide view's indicator. The
 * animator must produce Float values, or the cast throws.
 */
package launcher.guide.animation;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final GuideSetDefaultView view;

    public GuideScaleUpdateListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float scale = (float) animation.getAnimatedValue();
        GuideSetDefaultView view = this.view;
         view.indicatorView.setScaleX(scale);
         view.indicatorView.setScaleY(scale);
    }
}
