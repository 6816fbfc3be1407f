/*
 * Supplies just the finishing rule: a lamp is done only when currentActiveTime goes strictly past
 * activeTime, so 3.0 against 3.0 is still running.
 */
package app.particle;

/**
 * Lotus-lamp particle: it turns about its own centre (offset fixedWidth, fixedHeight) rather than its corner while it drifts; the renderers check its type to rotate it so.
 */
public final class ParticleLotusLamp extends Particle {

    public ParticleLotusLamp(int[] frameIds, int[] frameWidths, int[] frameHeights) {
        super(frameIds, frameWidths, frameHeights);
    }

    @Override
    public final boolean isFinished() {
        return this.currentActiveTime > this.activeTime;
    }
}
