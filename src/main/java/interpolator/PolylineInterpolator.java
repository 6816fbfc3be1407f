/*
 * Keeps the values array as given, so later changes to it change the curve.
 */
package interpolator;

import android.view.animation.Interpolator;

/** Straight lines through values spread evenly over the input 0..1; none or one value give the input itself or that value. */
public final class PolylineInterpolator implements Interpolator {
    public final float[] values;

    public PolylineInterpolator(float[] values) {
        this.values = values;
    }

    @Override
    public float getInterpolation(float input) {
        if (values == null || values.length == 0) {
            return input;
        }
        if (values.length == 1) {
            return values[0];
        }
        // Example: values {0, 1, 0.5} and input 0.75 give t 1.5, segment 1, and 1 + (0.5 - 1) *
        // 0.5 = 0.75.
        float t = Math.max(0f, Math.min(1f, input)) * (values.length - 1);
        // The cap keeps input 1 in the last segment so that values[i + 1] stays in range.
        int i = Math.min((int) t, values.length - 2);
        return values[i] + (values[i + 1] - values[i]) * (t - i);
    }
}
