/*
 * Spawns a particle at one fixed spot that fades and scales along a single Bezier curve.
 * createInterpolators builds that curve and also installs it as the scale curve, so updateAlpha
 * and updateScale read the same shape at the current progress.
 */
package app.particle;

import com.gallerio.launcher.locker.LayoutHelper;
import interpolators.BezierInterpolator;

public final class CurvedParticle extends Particle
{


	public BezierInterpolator interpolator;
	
	public CurvedParticle(int[] drawables, int[] timings, int[] widthRatios)
	{
		super(drawables, timings, widthRatios);
	}
	
	
	@Override
	public final void createInterpolators()
	{
		// Runs before the assignment below, so this curve replaces whatever the base class put in
		// scaleInterpolator.
		super.createInterpolators();
		interpolator = new BezierInterpolator(0.0F, 1.0F, 0.5F, 0.0F);
		this.scaleInterpolator = interpolator;
	}

	@Override
	public final void applyDefaultTiming()
	{
		// If either bound is zero, both are replaced; e.g. min 0 and max 5000 become 3000 and 8000
		// ms.
		if (this.maxActiveTime == 0 || this.minActiveTime == 0)
		{
			this.minActiveTime = 3000;
			this.maxActiveTime = 8000;
		}
	}

	@Override
	public final boolean isFinished()
	{
		// The comparison is strict, so a particle whose currentActiveTime equals activeTime still
		// counts as running.
		return this.currentActiveTime > this.activeTime;
	}
	
	@Override
	public final void updateAlpha()
	{
		// Reads the shared Bezier field, not alphaInterpolator, and that field stays null until
		// createInterpolators runs.
		this.alpha = this.interpolator.getInterpolation(this.progress);
	}
	
	@Override
	public final void updateScale()
	{
		this.scale = this.startScale * this.scaleInterpolator.getInterpolation(this.progress);
	}

	@Override
	public final void randomizeMotion()
	{
		if (this.configLoaded)
		{
			this.startX = randomBetween(this.minStartXRatio, this.maxStartXRatio) * this.screenAspect;
			this.startY = randomBetween(this.minStartYRatio, this.maxStartYRatio) * this.unitScale;
			// End copies start, so start and end positions coincide.
			this.endX = this.startX;
			this.endY = this.startY;
		} else
		{
			startX = LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F) * this.screenAspect;
			startY = LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F) * this.unitScale;
			endX = startX;
			endY = startY;
		}
	}
	
	@Override
	public final void randomizeScale()
	{
		if (this.configLoaded)
		{
			this.startScale = randomBetween(this.minStartScale, this.maxStartScale);
			this.endScale = randomBetween(this.minEndScale, this.maxEndScale);
		} else
		{
			this.startScale = LayoutHelper.randomUniform(this.RANDOM, 0.3F, 0.3F);
			this.endScale = this.startScale;
		}
	}
	
	@Override
	public final void updateAngle()
	{
	}
}
