/*
 * Sends a particle on a diagonal from one screen corner to the opposite corner while it spins and
 * tilts by random angles. It moves linearly in x and eases out in y, and its alpha follows a
 * breathing curve. It keeps one random size for its whole run.
 */
package app.particle;

import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.gallerio.launcher.locker.LayoutHelper;
import interpolators.BreathInterpolator;

public final class FlipParticle extends Particle
{
	

	
	public FlipParticle(int[] drawables, int[] timings, int[] ratios)
	{
		super(drawables, timings, ratios);
	}

	@Override
	public final void randomizeProjectionAngles()
	{
		// nextFloat is in [0,1), so each angle falls in [-360,360); e.g. 0.75 gives 180.
		this.startProjectionAngle = (this.RANDOM.nextFloat() * 2.0F - 1.0F) * 360.0F;
		this.endProjectionAngle = (this.RANDOM.nextFloat() * 2.0F - 1.0F) * 360.0F;
	}

	@Override
	public final void randomizeRotation()
	{
		this.startAngle = 0.0F;
		// The spin runs from 0 to an end angle in [-720,720), so the particle can turn up to two
		// full turns either way.
		this.endAngle = (this.RANDOM.nextFloat() * 2.0F - 1.0F) * 360.0F * 2.0F;
	}
	
	@Override
	public final void randomizeMotion()
	{
		// Смещение центра спина туда-сюда
		this.startX = -this.screenAspect;
		this.endX = this.screenAspect;
		this.startY = -this.unitScale;
		this.endY = this.unitScale;
		this.startZ = randomBetween(0.0F, 0.0F);
		this.endZ = this.startZ;
	}
	
	@Override
	public final void createInterpolators()
	{
		this.xInterpolator = new LinearInterpolator();
		this.yInterpolator = new LinearOutSlowInInterpolator();
		// Depth shares the same linear instance as x rather than getting a separate one.
		this.zInterpolator = xInterpolator;
		this.scaleInterpolator = new LinearInterpolator();
		this.angleInterpolator = new LinearInterpolator();
		this.alphaInterpolator = new BreathInterpolator(0.125F);
	}
	
	@Override
	public final void applyDefaultTiming()
	{
		if (this.maxActiveTime == 0 || this.minActiveTime == 0)
		{
			// Applied only when a bound is zero; a configured pair of non-zero bounds is kept.
			this.minActiveTime = 10000;
			this.maxActiveTime = 14000;
		}
	}
	
	@Override
	public final void updateAlpha()
	{
		this.alpha = this.alphaInterpolator.getInterpolation(this.progress);
	}

	@Override
	public final boolean isFinished()
	{
		// Uses >=, so the particle ends on the step where its active time is reached.
		return this.currentActiveTime >= this.activeTime;
	}
	
	@Override
	public final void randomizeScale()
	{
		this.startScale = LayoutHelper.randomUniform(this.RANDOM, 0.5F, 0.5F);
		// Start and end scale are equal, so the size stays fixed.
		this.endScale = this.startScale;
	}
	
}
