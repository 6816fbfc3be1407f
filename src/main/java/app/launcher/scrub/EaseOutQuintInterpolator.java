/*
 * Ease-out quintic curve f(x) = (x - 1)^5 + 1, which starts fast and settles at 1; for example,
 * 0.5 maps to 1 - 0.03125 = 0.96875.
 */
package app.launcher.scrub;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import com.welrovan.select.view.PagedView;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        Rect rect = PagedView.TEMP_RECT;
        input--;
        return input * input * input * input * input + 1;
    }
}
