/*
 * Pulls a particle in from beyond a random screen edge toward a configured end region, or toward
 * the origin. The particle keeps one random depth and faces its direction of travel. Its alpha is
 * a breathing curve scaled by a random per-particle factor. When no scale ranges are configured,
 * it shrinks from a random size to zero, which also ends it.
 */
package app.particle;

import android.view.animation.LinearInterpolator;

import app.util.LauncherHelper;
import com.gallerio.launcher.locker.LayoutHelper;
import interpolators.BreathInterpolator;

public final class WobbleParticle extends Particle
{
	public float alphaFactor;
	
	
	public WobbleParticle(int[] drawables, int[] timings, int[] ratios)
	{
		super(drawables, timings, ratios);
	}

	@Override
	public final void onSettle()
	{
		// Sets the dim factor that updateAlpha multiplies into every frame's alpha.
		this.alphaFactor = LayoutHelper.randomUniform(this.RANDOM, 0.7F, 0.3F);
	}
	
	@Override
	public final void randomizeRotation()
	{	
		// Needs this cycle's start and end positions already set; both angles match, so there is
		// no spin.
		this.startAngle = LauncherHelper.angleBetween(this.startX, this.startY, this.endX, this.endY);
		this.endAngle = this.startAngle;	
	}
	
	@Override
	public final void createInterpolators()
	{
		this.xInterpolator = new LinearInterpolator();
		this.yInterpolator = this.xInterpolator;
		this.zInterpolator = this.xInterpolator;
		this.scaleInterpolator = this.xInterpolator;
		this.angleInterpolator = this.xInterpolator;
		// All motion channels share one linear instance; only alpha gets its own curve.
		this.alphaInterpolator = new BreathInterpolator(0.0F, 0.75F);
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
		// Coin flip: true enters from above or below, false enters from the left or right edge at
		// a random height.
		if (this.RANDOM.nextBoolean())
		{
			this.startX = LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F) * this.screenAspect;
			// nextFloat is in [0,1), so before the sign flip startY lies in [screenAspect, 3 times
			// screenAspect).
			this.startY = this.RANDOM.nextFloat() * 2.0F * this.screenAspect + this.screenAspect;
			this.startY = this.RANDOM.nextBoolean() ? -this.startY : this.startY;
		}
		else
		{
			this.startX = this.RANDOM.nextBoolean() ? -this.screenAspect : this.screenAspect;
			this.startY = this.unitScale * LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F);
		}
		if (this.configLoaded)
		{
			this.endX = randomBetween(this.minEndXRatio, this.maxEndXRatio) * this.screenAspect;
			this.endY = randomBetween(this.minEndYRatio, this.maxEndYRatio) * this.unitScale;
		} else
		{
			// Without config, the particle heads to the origin.
			this.endY = 0.0F;
			this.endX = 0.0F;
		}
		// Depth is drawn once and shared by start and end, so it stays constant.
		this.endZ = randomBetween(0.0F, this.depthRange);
		this.startZ = this.endZ;
	}
	
	@Override
	public final void randomizeScale()
	{
		this.startScale = randomBetween(this.minStartScale, this.maxStartScale);
		this.endScale = randomBetween(this.minEndScale, this.maxEndScale);
		// Both scales being zero, as with empty config ranges, falls back to a random start size
		// and an end scale of 0, so the particle shrinks away.
		if (this.startScale == 0.0F && this.endScale == 0.0F)
		{
			this.startScale = LayoutHelper.randomUniform(this.RANDOM, 0.4F, 1.0F);
			this.endScale = 0.0F;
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
		// Ends after activeTime, or earlier once scale reaches 0; the fallback end scale of 0 can
		// trigger that.
		return this.currentActiveTime > this.activeTime || this.scale <= 0.0F;
	}
	
	
}
