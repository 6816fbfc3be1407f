/*
 * One listener type serves two targets, chosen by mode. Mode 0 casts the target to
 * GuideSetDefaultView and nudges its indicator. Any other mode casts it to PicMotionActivity and
 * slides two views by a fraction of a measured height. The mode must match the target type, or the
 * cast throws.
 */
package launcher.guide.animation;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.tortadex.picmotion.PicMotionActivity;

import launcher.bindings.PicMotionBinding;

public final class MotionTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final int mode;
    public final KeyEvent.Callback target;

    public MotionTranslateUpdateListener(KeyEvent.Callback target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        GuideSetDefaultView view;
        switch (mode)
        {
            case 0 :
                view = (GuideSetDefaultView) target;
                final float tx = view.indicatorView.getTranslationX();
                final float ty = view.indicatorView.getTranslationY();
                // The value is added to the current translation on every frame rather than set, so
                // the movement accumulates: starting from 10, values 5 then 6 give 15 then 21.
                final float translate = (float) animation.getAnimatedValue();
                view.indicatorView.setTranslationX(tx + translate);
                view.indicatorView.setTranslationY(ty + translate);
                break;
            default :
                final float rate = (float) animation.getAnimatedValue();
                PicMotionActivity activity = (PicMotionActivity) target;
                View bgView = activity.binding.testSurfaceView;
                // A rate of 0.5 with an 800-pixel measured height gives 400.
                bgView.setTranslationY(bgView.getMeasuredHeight() * rate);
                PicMotionBinding binding = activity.binding;
                // Both views move by the background view's height
                binding.textureCoordinateView.setTranslationY(binding.testSurfaceView.getMeasuredHeight() * rate);
        }
    }
}
