/*
 * One update listener serving two animations, chosen by mode. Mode 0 sets a ClearAdCircle's sweep
 * angle, and any other mode scales the target view of a GuideSetDefaultView. v must match the type
 * its mode casts to, or the cast throws ClassCastException.
 */
package app.launcher.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.gallerio.ad.ClearAdCircle;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View v;

    public ViewAnimatorUpdateListener(int mode, View v) {
        this.mode = mode;
        this.v = v;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0: {
                float val = (Float) animator.getAnimatedValue();
                ClearAdCircle circle = (ClearAdCircle) v;
                circle.sweepAngle = val;
                circle.invalidate();

                // When the value lands exactly on 0, the circle's own sweep animator is cancelled.
                if (val == 0) circle.sweepAnimator.cancel();
                break;
            }
            default: {
                float val = (Float) animator.getAnimatedValue();
                GuideSetDefaultView guide = (GuideSetDefaultView) v;
                // The same value on both axes keeps the aspect; 1.2 enlarges the view by 20%.
                guide.targetView.setScaleX(val);
                guide.targetView.setScaleY(val);
                break;
            }
        }
    }
}
