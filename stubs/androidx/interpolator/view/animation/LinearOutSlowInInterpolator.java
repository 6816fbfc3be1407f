// Replacement of androidx.interpolator LinearOutSlowInInterpolator: the Material decelerate curve
// (cubic bezier 0, 0, 0.2, 1) via the platform PathInterpolator.
package androidx.interpolator.view.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class LinearOutSlowInInterpolator implements Interpolator {
    private final PathInterpolator mCurve = new PathInterpolator(0f, 0f, 0.2f, 1f);

    @Override
    public float getInterpolation(float input) {
        return mCurve.getInterpolation(input);
    }
}
