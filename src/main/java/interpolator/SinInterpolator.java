/*
 * A sine wave whose fields can be changed between calls; the input is not clamped.
 */
package interpolator;

import android.view.animation.Interpolator;

/** offset + amplitude * sin(2π·cycles·input + phase): cycles whole waves over the input 0..1. */
public final class SinInterpolator implements Interpolator {
    public int cycles = 1;
    public float amplitude = 1f;
    public float phase;
    public float offset;

    public SinInterpolator() {
    }

    public SinInterpolator(int cycles) {
        this.cycles = cycles;
    }

    @Override
    public float getInterpolation(float input) {
        // Example: the defaults with input 0.25 give sin(π/2) = 1, input 0.5 gives about 0 and
        // input 0.75 gives -1.
        return offset + amplitude * (float) Math.sin(Math.PI * 2 * cycles * input + phase);
    }
}
