/*
 * Offers three overloads of one factory call. The short form fills in slot 0 and null frames, and
 * the two long forms call each other. A subclass must therefore override at least one of the long
 * forms, or a call recurses until the stack overflows.
 */
package scene;

import app.particle.Particle;

/**
 * Makes the particles of one effect from its frames (texture ids, widths, heights). A factory
 * overrides the 5-argument createParticle or createBitmapParticle (or both); each of these two
 * hands on to the other, and the 3-argument form uses slot 0 with no preset frames.
 */
public abstract class ScreenMetrics {

    public Particle createParticle(int[] frameIds, int[] frameWidths, int[] frameHeights) {
        return createParticle(frameIds, frameWidths, frameHeights, 0, null);
    }

    public Particle createParticle(int[] frameIds, int[] frameWidths, int[] frameHeights, int index, int[] currentFrames) {
        return createBitmapParticle(frameIds, frameWidths, frameHeights, index, currentFrames);
    }

    public Particle createBitmapParticle(int[] frameIds, int[] frameWidths, int[] frameHeights, int index, int[] currentFrames) {
        return createParticle(frameIds, frameWidths, frameHeights, index, currentFrames);
    }
}
