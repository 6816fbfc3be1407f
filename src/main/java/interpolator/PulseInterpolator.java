/*
 * A step function that scans the positions from the start on every call.
 */
package interpolator;

import android.view.animation.Interpolator;

/** Steps: holds values[i] from positions[i] until the next position, like a pulse train. */
public final class PulseInterpolator implements Interpolator {
    public float[] values;
    public float[] positions;
    public float step;

    @Override
    public float getInterpolation(float input) {
        if (values == null || values.length == 0) {
            return input;
        }
        if (positions == null) {
            return values[0];
        }
        int i = 0;
        // Example: positions {0, 0.3, 0.7} and input 0.5 stop at index 1; any input below
        // positions[1], even one below positions[0], gives values[0].
        while (i + 1 < positions.length && input >= positions[i + 1]) {
            i++;
        }
        return values[i];
    }
}
