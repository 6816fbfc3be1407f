/*
 * Only overrides isFinished, which is true once currentActiveTime is greater than activeTime; the
 * constructor passes its frame arrays to Particle unchanged.
 */
package app.particle;

/**
 * A sprite of one texture that its renderer places every frame (ParticleRenderer's touch particles): position, angle, scale and alpha come from outside.
 */
public final class TextureSprite extends Particle {

    public TextureSprite(int[] frameIds, int[] frameWidths, int[] frameHeights) {
        super(frameIds, frameWidths, frameHeights);
    }

    @Override
    public final boolean isFinished() {
        return this.currentActiveTime > this.activeTime;
    }
}
