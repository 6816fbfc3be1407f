/*
 * Overrides three Particle hooks: the scale is pinned to initialScale, onStep advances the frame,
 * and a life ends once the active time passes activeTime.
 */
package app.particle;

/**
 * Bitmap particle of a custom (user-made) effect: it keeps one size, initialScale, for its whole
 * life and shows the next of its frameCount frames in each new life.
 */
public final class CustomParticle extends Particle {
    public float initialScale = 1.0F;
    public int frameCount;

    public CustomParticle(int[] frameIds, int[] frameWidths, int[] frameHeights, int particleId, int[] currentFrames, boolean fixedFrame) {
        super(frameIds, frameWidths, frameHeights, particleId, currentFrames, fixedFrame);
    }

    @Override
    public final void randomizeScale() {
        this.startScale = initialScale;
        this.endScale = initialScale;
    }

    @Override
    public final void onStep() {
        // Only the first min(frameCount, frameIds.length) frames cycle: frameCount 5 with three
        // ids gives 0, 1, 2, 0, and a count of 0 leaves the frame unchanged.
        int count = frameIds == null ? 0 : Math.min(frameCount, frameIds.length);
        if (count > 0) {
            currentFrame = (currentFrame + 1) % count;
        }
    }

    @Override
    public final boolean isFinished() {
        return this.currentActiveTime > this.activeTime;
    }
}
