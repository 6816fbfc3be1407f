/*
 * Builds bitmap-backed CustomParticle instances with the bitmap flag set. Each one has its initial
 * scale reset to 1 and its frame count taken from the length of the frame array.
 */
package app.particle;

import scene.ScreenMetrics;

public final class ScaledParticleFactory extends ScreenMetrics
{
	@Override
	public final Particle createBitmapParticle(int[] drawables, int[] timings, int[] widthRatios, int initialScale, int[] frameCounts)
	{
		CustomParticle instance = new CustomParticle(drawables, timings, widthRatios, initialScale, frameCounts, true);
		
		// Overwrites the value set through the constructor's initialScale argument, so every
		// instance starts at 1.
		instance.initialScale = 1.0F;
		// frameCounts must not be null, or reading its length throws.
		instance.frameCount = frameCounts.length;
		return instance;
	}
}
