/*
 * Splits the input into equal segments, one for each pair of neighbouring values, and eases each
 * segment on its own.
 */
package interpolators;

import android.view.animation.Interpolator;

/**
 * A curve through values spread evenly over the input 0..1; each stretch between two values is
 * eased by its own interpolator (straight where none is set).
 */
public class BezierInterpolator implements Interpolator {
    public final float[] values;
    public final Interpolator[] interpolators;

    public BezierInterpolator(float... values) {
        this.values = values;
        // n values give n - 1 segments; with fewer than two values there are none and the array is
        // null.
        this.interpolators = values.length > 1 ? new Interpolator[values.length - 1] : null;
    }

    public void setInterpolator(Interpolator interpolator, int segment) {
        if (interpolators != null && segment >= 0 && segment < interpolators.length) {
            interpolators[segment] = interpolator;
        }
    }

    @Override
    public float getInterpolation(float input) {
        // A single value gives a constant; no values return the input unchanged.
        if (interpolators == null) {
            return values.length == 1 ? values[0] : input;
        }
        // Example: values {0, 1, 0} and input 0.6 give t 1.2, segment 1 and local 0.2, so with no
        // easing set the result is 1 + (0 - 1) * 0.2 = 0.8.
        float t = Math.max(0f, Math.min(1f, input)) * interpolators.length;
        // The cap puts input 1 at local 1 of the last segment.
        int segment = Math.min((int) t, interpolators.length - 1);
        float local = t - segment;
        Interpolator easing = interpolators[segment];
        if (easing != null) {
            local = easing.getInterpolation(local);
        }
        return values[segment] + (values[segment + 1] - values[segment]) * local;
    }
}
