/*
 * Shoots a particle from the centre, or from a configured start region, out past a random screen
 * edge. The particle is rotated to face its direction of travel. Its alpha is a breathing curve
 * scaled by a random per-particle factor chosen in onSettle. It ends when its time runs out or its
 * scale reaches zero.
 */
package app.particle;

import android.view.animation.LinearInterpolator;

import app.util.LauncherHelper;
import com.gallerio.launcher.locker.LayoutHelper;
import interpolators.BreathInterpolator;

public final class ScaledParticle extends Particle
{

	
	public float alphaFactor;
	
	public ScaledParticle(int[] drawables, int[] timings, int[] ratios) {
		super(drawables,timings,ratios);
	}
	

	
	@Override
	public final void onSettle()
	{
		// Picks the dim factor that updateAlpha multiplies into every frame's alpha.
		this.alphaFactor = LayoutHelper.randomUniform(this.RANDOM, 0.7F, 0.3F);
	}

	
	@Override
	public final void randomizeRotation()
	{
		// Rotation faces along the path, so the start and end positions must already be set for
		// this cycle; start and end angles match, so no spin occurs.
		this.startAngle = LauncherHelper.angleBetween(this.startX, this.startY, this.endX, this.endY);
		this.endAngle = this.startAngle;
	}
	
	
	@Override
	public final void createInterpolators()
	{		
		this.xInterpolator = new LinearInterpolator();
		this.yInterpolator = this.xInterpolator;
		// x, y, scale and angle all share one linear instance.
		this.scaleInterpolator = this.xInterpolator;
		this.angleInterpolator = this.xInterpolator;
		this.alphaInterpolator = new BreathInterpolator(0.25F, 1.0F);
	}
	
	@Override
	public final void applyDefaultTiming()
	{
		if (this.maxActiveTime == 0 || this.minActiveTime == 0)
		{
			this.minActiveTime = 500;
			this.maxActiveTime = 2500;
		}
	}
	
	@Override
	public final void randomizeMotion()
	{
		// Coin flip: true exits past the top or bottom edge at 1.2 times unitScale, with x spread
		// across the width; false exits past the left or right edge.
		if (this.RANDOM.nextBoolean())
		{
			this.endX = this.screenAspect * LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F);
			this.endY = 1.2F * (this.RANDOM.nextBoolean() ? -this.unitScale : this.unitScale);
		} else
		{
			this.endX = 1.2F * (this.RANDOM.nextBoolean() ? -this.screenAspect : this.screenAspect);
			this.endY = this.unitScale * LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F);
		}
		if (this.configLoaded)
		{
			this.startX = randomBetween(this.minStartXRatio, this.maxStartXRatio) * this.screenAspect;
			this.startY = randomBetween(this.minStartYRatio, this.maxStartYRatio) * this.unitScale;
			return;
		}
		// Without config, every particle starts at the origin.
		this.startY = 0.0F;
		this.startX = 0.0F;
	}
	
	@Override
	public final void randomizeScale()
	{
		this.startScale = randomBetween(this.minStartScale, this.maxStartScale);
		this.endScale = randomBetween(this.minEndScale, this.maxEndScale);
		// Both scales being zero, as with empty config ranges, falls back to a constant size of 1.
		if (this.startScale == 0.0F && this.endScale == 0.0F)
		{
			this.startScale = 1.0F;
			this.endScale = 1.0F;
		}
	}
	
	@Override
	public final void updateAlpha()
	{
		this.alpha = this.alphaFactor * this.alphaInterpolator.getInterpolation(this.progress);
	}
	

	@Override
	public final boolean isFinished()
	{
		// It also finishes early once scale reaches zero or below, for example when the end scale
		// is 0.
		return this.currentActiveTime > this.activeTime || this.scale <= 0.0F;
	}
	
	
}
