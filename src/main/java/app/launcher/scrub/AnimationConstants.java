/*
 * Precomputes two 101-entry lookup tables once, when the class loads. They map between two rising
 * cubic Bezier curves that run from 0 to 1: curve A uses control values CONTROL_P1 and CONTROL_P2,
 * and curve B uses MID_WEIGHT and 1. For each target t = i/100, a search narrows a parameter
 * interval until one curve is within 1.0E-5 of t, then stores the other curve's value at that
 * parameter.
 */
package app.launcher.scrub;

import android.animation.TimeInterpolator;

import app.wallpaper2.WallpaperUtils;

// Tuning animation constants
public final class AnimationConstants {
    public static final float MID_WEIGHT = 0.5f;
    public static final float CONTROL_P1 = 0.35f * 0.5f;
    public static final float CONTROL_P2 = 0.35000002f;

    public static final int SAMPLE_COUNT = 100;
    /**
     * xSamples[i] holds curve B evaluated where curve A equals i/100.
     */
    public static final float[] xSamples = new float[SAMPLE_COUNT + 1];
    /**
     * ySamples[i] holds curve A evaluated where curve B equals i/100.
     */
    public static final float[] ySamples = new float[SAMPLE_COUNT + 1];

    public static final float MAX_SCALE    = 2f * 4f;
    public static float SCALE_FACTOR = 1f;

    public float currentValue;
    public float startValue;
    public float endValue;
    public int   duration;
    public long  startTime;
    public TimeInterpolator interpolator;

    public int scrollOffset;
    public int scrollDistance;
    public int scrollTarget;
    public int scrollPosition;
    public int maxScroll;
    public int minScroll;
    public int pageWidth;
    public boolean finished;

    // Precompute samples of two cubic bezier curves over [0, 1].
    static {
        Math.log(0.78);
        Math.log(0.9);
        // Lower search bounds carry over between samples.
        float xLow = 0.0f, yLow = 0.0f;
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            final float t = ((float) i / SAMPLE_COUNT);
            float t1 = 1.0f, dt;
            // The upper bound t1 restarts at 1 for each sample, but xLow keeps the previous root,
            // which is still a valid lower bound because t only grows and curve A rises.
            while (true) {
                final float mid = android.support.v4.media.MathStringOutlines.C(t1, xLow, 2.0f, xLow);
                final float b1 = 3 * mid * (1 - mid);
                final float b2 = mid * mid * mid;
                dt = b1 * ((1 - mid) * CONTROL_P1 + mid * CONTROL_P2) + b2;
                // Curve A, with controls 0.35 * 0.5 = 0.175 and 0.35, has reached t, so curve B is
                // evaluated at the same parameter.
                if (Math.abs(dt - t) < 1.0E-5) {
                    xSamples[i] = b1 * ((1 - mid) * MID_WEIGHT + (mid)) + b2;
                    break;
                }
                // A dt above t means the parameter is too large, so the upper bound moves down;
                // otherwise the lower bound moves up.
                if (dt > t)   { t1 = mid; } else { xLow = mid; }
            }

            // This search inverts curve B and records curve A, using its own carried lower bound
            // yLow.
            t1 = 1;
            while (true) {
                final float mid = android.support.v4.media.MathStringOutlines.C(t1, yLow, 2.0f, yLow);
                final float a1 = 3 * mid * (1 - mid);
                final float a2 = mid * mid * mid;
                dt = a1 * ((1 - mid) * MID_WEIGHT + mid) + a2;
                if (Math.abs(dt - t) < 1.0E-5) {
                    ySamples[i] = a1 * ((1 - mid) * CONTROL_P1 + mid * CONTROL_P2) + a2;
                    break;
                }
                if (dt > t) { t1 = mid; } else { yLow = mid; }
            }
        }
        // The loop stops at index 99, and both curves end at exactly 1, so the final entry is set
        // directly.
        xSamples[SAMPLE_COUNT] = ySamples[SAMPLE_COUNT] = 1f;
        // Using the reciprocal makes viscousFluid(x) * SCALE_FACTOR equal 1 at x = 1.
        SCALE_FACTOR = 1f / WallpaperUtils.viscousFluid(1f);
    }
}
