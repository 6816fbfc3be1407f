/*
 * Maps animation progress through precomputed sample points of a curve, interpolating linearly
 * between neighbouring samples.
 */
package bezier;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Timing along a cubic Bézier from startPoint to endPoint, as CSS easing curves are given: x is
 * time, y the value. The curve is sampled once (sampleX/sampleY, x rising); inputs between samples
 * are read off the straight line between them.
 */
public final class BezierInterpolator implements Interpolator {
    public PointF startPoint;
    public PointF controlPoint1;
    public PointF controlPoint2;
    public PointF endPoint;
    public float[] sampleX;
    public float[] sampleY;

    @Override
    public float getInterpolation(float input) {
        // With no samples, the input passes through unchanged, as with a linear interpolator.
        if (sampleX == null || sampleX.length == 0) {
            return input;
        }
        int last = sampleX.length - 1;
        // Inputs outside the sampled range are clamped to the end values.
        if (input <= sampleX[0]) {
            return sampleY[0];
        }
        if (input >= sampleX[last]) {
            return sampleY[last];
        }
        int i = 1;
        // Scans for the first sample at or past input. For sampleX {0, 0.5, 1} and input 0.75, it
        // stops at i = 2 and returns the value halfway between sampleY[1] and sampleY[2].
        while (i < last && sampleX[i] < input) {
            i++;
        }
        float span = sampleX[i] - sampleX[i - 1];
        // Two equal x samples would divide by zero, so f is 0 then and the left sample's value is
        // returned.
        float f = span <= 0 ? 0 : (input - sampleX[i - 1]) / span;
        return sampleY[i - 1] + (sampleY[i] - sampleY[i - 1]) * f;
    }
}
