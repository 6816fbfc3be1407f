/*
 * Passes its frame tables straight to Particle and overrides just isFinished, which turns true
 * once currentActiveTime exceeds activeTime.
 */
package app.particle;

/**
 * Bitmap particle: its frames keep the bitmap aspect ratio when a customWidth is configured (see getFrameHeight / getFrameWidth).
 */
public final class WallpaperFileResolver extends Particle {

    public WallpaperFileResolver(int[] frameIds, int[] frameWidths, int[] frameHeights) {
        super(frameIds, frameWidths, frameHeights);
    }

    @Override
    public final boolean isFinished() {
        return this.currentActiveTime > this.activeTime;
    }
}
