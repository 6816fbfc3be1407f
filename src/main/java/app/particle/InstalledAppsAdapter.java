/*
 * Adds only the end-of-life test to Particle: a life ends once currentActiveTime exceeds
 * activeTime, so equal times still count as active.
 */
package app.particle;

/**
 * Stream particle: its frames keep the configured customHeight rather than the bitmap aspect (see getFrameHeight / getFrameWidth).
 */
public final class InstalledAppsAdapter extends Particle {

    public InstalledAppsAdapter(int[] frameIds, int[] frameWidths, int[] frameHeights) {
        super(frameIds, frameWidths, frameHeights);
    }

    @Override
    public final boolean isFinished() {
        return this.currentActiveTime > this.activeTime;
    }
}
