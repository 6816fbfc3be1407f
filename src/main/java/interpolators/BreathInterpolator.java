/*
 * A single rise and fall over the clamped input, sine on the way up and cosine on the way down.
 */
package interpolators;

import android.view.animation.Interpolator;

/**
 * One breath over the input 0..1: eases in from 0 to peak until riseFraction of the way, then
 * eases back out to 0 at the end.
 */
public class BreathInterpolator implements Interpolator {
    public final float riseFraction;
    public final float peak;

    public BreathInterpolator(float riseFraction) {
        this(riseFraction, 1f);
    }

    public BreathInterpolator(float riseFraction, float peak) {
        // Keeping riseFraction strictly between 0 and 1 stops both branches from dividing by zero.
        this.riseFraction = Math.max(0.0001f, Math.min(0.9999f, riseFraction));
        this.peak = peak;
    }

    @Override
    public float getInterpolation(float input) {
        float t = Math.max(0f, Math.min(1f, input));
        if (t < riseFraction) {
            // Example: riseFraction 0.4 gives about 0.71 * peak at t 0.2, peak at t 0.4 and 0 at t
            // 1.
            return peak * (float) Math.sin(Math.PI / 2 * t / riseFraction);
        }
        return peak * (float) Math.cos(Math.PI / 2 * (t - riseFraction) / (1f - riseFraction));
    }
}
