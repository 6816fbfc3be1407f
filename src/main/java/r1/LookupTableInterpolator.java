/*
 * Maps an animation fraction onto a curve stored as sample pairs; xValues and yValues must be set
 * and equally long before the first call.
 */
package r1;

import android.animation.TimeInterpolator;

/**
 * Interpolator given as a table of curve samples (xValues ascending from 0 to 1, yValues the
 * curve there); a fraction is mapped by linear interpolation between the two nearest samples.
 */
public final class LookupTableInterpolator implements TimeInterpolator {
    public float[] xValues;
    public float[] yValues;

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        int low = 0;
        int high = xValues.length - 1;
        // The binary search keeps xValues[low] <= input < xValues[high]; for example, with
        // x={0,0.5,1}, y={0,0.8,1} and input 0.25 it ends with low 0, high 1, t 0.5 and result
        // 0.4.
        while (high - low > 1) {
            int mid = (low + high) / 2;
            if (input < xValues[mid]) {
                high = mid;
            } else {
                low = mid;
            }
        }
        float range = xValues[high] - xValues[low];
        // Two equal neighbouring x values would otherwise divide by zero.
        if (range == 0f) {
            return yValues[low];
        }
        float t = (input - xValues[low]) / range;
        return yValues[low] + t * (yValues[high] - yValues[low]);
    }
}
