package app.particle;

import scene.ScreenMetrics;

/**
 * Produces VariantParticle instances; the plain path always uses variant 0.
 */
public final class ParticleFactory extends ScreenMetrics {

	@Override
	public final Particle createParticle(int[] drawables, int[] timings, int[] widthRatios)
	{
		return new VariantParticle(0,drawables,timings,widthRatios);
	}
	
	@Override
	public final Particle createBitmapParticle(int[] drawables, int[] timings, int[] widthRatios, int index, int[] config)
	{
		return new VariantParticle(drawables,timings,widthRatios,index,config,true);
	}
}
