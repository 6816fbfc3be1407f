/*
 * Maps animation progress through a table of points: inputs at or outside 0 and 1 are clamped, and
 * inside that range a binary search over xValues, which must be ascending, finds the bracketing
 * pair of points.
 */
package ui.animation;

import android.view.animation.Interpolator;

public final class PiecewiseInterpolator implements Interpolator {
    public float[] xValues;
    public float[] yValues;

    @Override 
    public final float getInterpolation(float t) {
        if (t <= 0.0f) {
            return 0.0f;
        }
        if (t >= 1.0f) {
            return 1.0f;
        }
        int hi = this.xValues.length - 1;
        int i = 0;

        while ((hi - i) > 1) {
            int mid = (hi + i) / 2;
            if (t < this.xValues[mid]) {
                hi = mid;
            } else {
                i = mid;
            }
        }

        float nextY = this.xValues[hi];
        float prevY = this.xValues[i];
        float segmentWidth = nextY - prevY;
        float[] yValues = this.yValues;

        if (segmentWidth == 0.0f) {
            return yValues[i];
        }

        float prevYValue = yValues[i];
        float nextYValue = yValues[hi];
        // Position within the segment; e.g. xValues {0, 0.5, 1} and t 0.7 end the search with i 1
        // and hi 2, so rel is 0.4.
        float rel = (t - prevY) / segmentWidth;
        return android.support.v4.media.MathStringOutlines.w(nextYValue, prevYValue, rel, prevYValue);
    }
}
