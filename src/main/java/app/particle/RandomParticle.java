/*
 * Drifts a particle of fixed size from near the left or top edge to just past the right or bottom
 * edge. It turns up to two full turns and fades along a breathing curve. onReset sizes it from the
 * shorter screen side. randomizeMotion uses two coin flips, one for where it starts and one for
 * where it ends, and the particle ends once its active time is reached.
 */
package app.particle;

import android.view.animation.LinearInterpolator;

import interpolators.BreathInterpolator;

public final class RandomParticle extends Particle
{

	public RandomParticle(int[] drawables, int[] timings, int[] widthRatios)
	{
		super(drawables, timings, widthRatios);
	}

	@Override
	public final void onReset()
	{
		// Width is based on the shorter screen side. With ratios present it is multiplied by this
		// particle's entry, which must exist at particleIndex. Without ratios it is a quarter of
		// that side; e.g. 1080x1920 gives 270. The cast to int truncates.
		this.customWidth = (int) (this.fixedWidthRatios != null
				? Math.min(this.screenWidth, this.screenHeight) * this.fixedWidthRatios[this.particleIndex]
				: Math.min(this.screenWidth, this.screenHeight) / 4.0F);
	}
	
	@Override
	public final void createInterpolators()
	{
		this.xInterpolator = new LinearInterpolator();
		this.yInterpolator = new LinearInterpolator();
		this.zInterpolator = this.xInterpolator;
		this.scaleInterpolator = new LinearInterpolator();
		this.angleInterpolator = new LinearInterpolator();
		this.alphaInterpolator = new BreathInterpolator(0.16666667F, 1.0F);
	}
	
	@Override
	public final void applyDefaultTiming()
	{
		if (this.maxActiveTime == 0 || this.minActiveTime == 0)
		{
			this.minActiveTime = 8000;
			this.maxActiveTime = 16000;
		}
	}
	
	@Override
	public final void randomizeMotion()
	{
		// Decides which start coordinate is pinned to an edge: true pins x to the left edge, false
		// pins y to the top value.
		boolean edgeStart = this.RANDOM.nextBoolean();
		if (edgeStart)
		{
			this.startX = -this.screenAspect;
		} else
		{
			float offset = this.RANDOM.nextFloat();
			this.startX = android.support.v4.media.MathStringOutlines.z(this.screenAspect, 3.0F, 4.0F, offset * -this.screenAspect / 4.0F);
		}
		// Exactly one start coordinate is pinned; the other is spread by a random offset.
		if (!edgeStart)
		{
			this.startY = this.unitScale;
		} else
		{
			float offset = this.RANDOM.nextFloat();
			this.startY = android.support.v4.media.MathStringOutlines.A(this.unitScale, 3.0F, 4.0F, offset * this.unitScale / 4.0F);
		}
		// A second, independent coin picks the exit side.
		boolean edgeEnd = this.RANDOM.nextBoolean();
		if (edgeEnd)
		{
			// 1.2 times the half-width puts the end point beyond the right edge.
			this.endX = this.screenAspect * 1.2F;
		} else
		{
			float offset = this.RANDOM.nextFloat();
			this.endX = android.support.v4.media.MathStringOutlines.A(this.screenAspect, 3.0F, 4.0F, offset * this.screenAspect / 4.0F);
		}
		if (!edgeEnd)
		{
			// Likewise ends beyond the bottom edge, at 1.2 times unitScale below centre.
			this.endY = -this.unitScale * 1.2F;
		} else
		{
			// The offset is negated here, unlike in the other three branches.
			float offset = -this.RANDOM.nextFloat();
			this.endY = android.support.v4.media.MathStringOutlines.z(this.unitScale, 3.0F, 4.0F, offset * this.unitScale / 4.0F);
		}
		this.startZ = 0.0F;
		this.endZ = 0.0F;
	}
	
	@Override
	public final void updateAngle()
	{
		super.updateAngle();
	}
	
	@Override
	public final void updateAlpha()
	{
		this.alpha = this.alphaInterpolator.getInterpolation(this.progress);
	}
	
	@Override
	public final void updateScale()
	{
		// Scale is fixed at 1, so randomizeScale has nothing to set.
		this.scale = 1.0F;
	}
	
	@Override
	public final void randomizeScale()
	{
		
	}
	
	@Override
	public final void randomizeRotation()
	{
		this.startAngle = 0.0F;
		// The end angle is in [-720,720), up to two turns either way.
		this.endAngle = (this.RANDOM.nextFloat() * 2.0F - 1.0F) * 360.0F * 2.0F;
	}
	
	@Override
	public final boolean isFinished()
	{
		return this.currentActiveTime >= this.activeTime;
	}
	
}
