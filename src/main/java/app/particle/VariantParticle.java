/*
 * Packs four particle behaviours into one class, selected by the final variant field. The
 * four-array constructor takes the variant from its caller. The bitmap constructor always uses
 * variant 3. Each overridden hook switches on variant and either applies that variant's rule or
 * defers to the base Particle. Variants 0 to 2 move, fade and expire like ordinary particles.
 * Variant 3 places up to seven bitmap frames at fixed spots set by particleIndex. Some of those
 * frames spin by a random yaw step. A variant 3 particle never reports itself finished.
 */
package app.particle;

import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.gallerio.launcher.locker.LayoutHelper;

import interpolators.BreathInterpolator;

public final class VariantParticle extends Particle
{
	/**
	 * Set once in the constructor; 3 comes only from the bitmap constructor, and other values are
	 * passed in by the caller.
	 */
	public final int variant;
	
	private final void resetAll()
	{
		
	}

	private final void resetBottom()
	{
		
	}

	private final void resetLeft()
	{
		
	}

	private final void resetRight()
	{
		
	}

	private final void resetTop()
	{
		
	}
	
	public VariantParticle(int variant, int[] drawables, int[] timings, int[] widthRatios) {
		super(drawables, timings, widthRatios);
		this.variant = variant;
	}	
	public VariantParticle(int[] drawables, int[] timings, int[] widthRatios, int index, int[] frameCounts, boolean bitmap) {
		super(drawables, timings, widthRatios, index, frameCounts, bitmap);
		this.variant = 3;
	}
	
	@Override
	public void onReset()
	{
		switch(this.variant)
		{
			// Only variant 3 resizes here; other variants keep the base width.
			case 3:
				float size;
				switch (this.particleIndex)
				{
					case 0:
						// Each index gets its own divisor of the shorter screen side; e.g. with
						// 1080 px, index 0 gets 540, index 2 gets 135 and index 3 gets about 166.
						size = Math.min(this.screenWidth, this.screenHeight) / 2.0F;
						break;
					case 1:
						size = Math.min(this.screenWidth, this.screenHeight) / 2.3F;
						break;
					case 2:
						size = Math.min(this.screenWidth, this.screenHeight) / 8.0F;
						break;
					case 3:
						size = Math.min(this.screenWidth, this.screenHeight) / 6.5F;
						break;
					case 4:
						size = Math.min(this.screenWidth, this.screenHeight) / 8.5F;
						break;
					case 5:
						size = Math.min(this.screenWidth, this.screenHeight) / 8.0F;
						break;
					case 6:
						size = Math.min(this.screenWidth,this.screenHeight) / 6.5F;
						break;
					default:
						// Indexes outside 0 to 6 leave customWidth unchanged.
						return;
				}
				this.customWidth = (int)size;
				break;
		}
	}
	
	
	@Override
	public void onStep()
	{
		switch (this.variant)
		{
			case 3:
				// Every call draws a fresh sign, so the yaw step is +0.5 or -0.5 independently
				// each time.
				this.yawSpeed = this.RANDOM.nextBoolean() ? 0.5F : -0.5F;
				break;
		}
	}
	
	@Override
	public final boolean isFinished()
	{
		// Variants 0 to 2 end strictly after activeTime; variant 3 and any other value always
		// return false, so those particles are never retired by time.
		switch(this.variant)
		{
			case 0:
				return this.currentActiveTime > this.activeTime;
			case 1:
				return this.currentActiveTime > this.activeTime;
			case 2:
				return this.currentActiveTime > this.activeTime;
			default:
				return false;
		}
	}

	@Override
	public boolean isBitmapType()
	{
		switch (this.variant)
		{
			case 3:
				return true;
			default:
				return super.isBitmapType();
		}
	}
	
	@Override
	public void randomizeMotion()
	{
		switch(this.variant)
		{
			case 0:
				if (this.configLoaded)
				{
					this.startX = this.screenAspect * randomBetween(this.minStartXRatio, this.maxStartXRatio);
					this.startY = this.unitScale * randomBetween(this.minStartYRatio, this.maxStartYRatio);
					// With equalStartEnd set, the particle holds its configured start position
					// instead of travelling.
					if (this.equalStartEnd)
					{
						this.endX = this.startX;
						this.endY = this.startY;
					}
					else
					{
						this.endX = this.screenAspect * randomBetween(this.minEndXRatio, this.maxEndXRatio);
						this.endY = this.unitScale * randomBetween(this.minEndYRatio, this.maxEndYRatio);
					}
					// Depth is scaled by depthRange from separate start and end ratio ranges, so
					// it can change over the run.
					this.startZ = this.depthRange * randomBetween(this.minStartZRatio, this.maxStartZRatio);
					this.endZ = this.depthRange * randomBetween(this.minEndZRatio, this.maxEndZRatio);
					break;
				}
				this.startX = LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F) * this.screenAspect;
				// Without config, the particle goes from -unitScale to 1.1 times unitScale, past
				// the far edge, at one random depth.
				this.startY = -this.unitScale;
				this.endX = android.support.v4.media.MathStringOutlines.A(LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F), this.screenAspect, 2.0F, this.startX);
				this.endY = this.unitScale * 1.1F;
				this.startZ = randomBetween(0.0F, this.depthRange);
				this.endZ = this.startZ;
				break;
			case 1:
				// Variant 1 randomizes both axes and keeps a single depth for the whole run.
				this.startX = LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F) * this.screenAspect;
				this.endX = android.support.v4.media.MathStringOutlines.A(LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F), this.screenAspect, 2.0F, this.startX);
				this.startY = LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F) * this.unitScale;
				this.endY = android.support.v4.media.MathStringOutlines.A(LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F), this.unitScale, 2.0F, this.startY);
				this.startZ = randomBetween(0.0F, this.depthRange);
				this.endZ = this.startZ;
				break;
			default:
				super.randomizeMotion();
				break;
		}
	}
	
	@Override
	public void randomizeRotation()
	{
		switch (this.variant)
		{
			// Variants 1 and 2 skip rotation setup; updateAngle forces their angle to 0 anyway.
			case 1:
				break;
			case 2:
				break;
			default:
				super.randomizeRotation();
				break;
		}
	}

	@Override
	public void randomizeScale()
	{
		switch (this.variant)
		{
			case 0:
				if (this.configLoaded)
				{
					this.startScale = randomBetween(this.minStartScale, this.maxStartScale);
					// equalScale keeps the size constant; otherwise the end scale has its own
					// range.
					this.endScale = this.equalScale ? this.startScale : randomBetween(this.minEndScale, this.maxEndScale);
					break;
				}
				this.startScale = LayoutHelper.randomUniform(this.RANDOM, 0.6F, 0.5F);
				this.endScale = this.startScale;
				break;
			case 1:
			// Variants 1 and 2 set no scale here; updateScale fixes variant 1 at 1.5 and leaves
			// variant 2's scale untouched.
			case 2:
				break;
			default:
				super.randomizeScale();
		}
	}
	
	@Override
	public void randomizeX()
	{
		switch (this.variant)
		{
			case 2:
				// The 0.875 factor narrows the horizontal spread to seven-eighths of its full
				// value.
				this.startX = 0.875F * (this.screenAspect * LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F));
				this.endX = 0.875F* (LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F) * this.screenAspect);
				return;
			default:
				super.randomizeX();
				break;
		}
	}
	
	@Override
	public void randomizeY()
	{
		switch (this.variant)
		{
			case 2:
				this.startY = android.support.v4.media.MathStringOutlines.A(LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F), this.unitScale, 2.0F, this.startX);
				this.endY = android.support.v4.media.MathStringOutlines.A(LayoutHelper.randomCentered(this.RANDOM, 2.0F, 1.0F), this.unitScale, 2.0F, this.startY);
				break;
			default:
				super.randomizeY();
				break;
		}
	}
	
	@Override
	public void updateAlpha()
	{
		switch(this.variant)
		{
			case 0:
				this.alpha = this.alphaInterpolator.getInterpolation(this.progress);
				break;
			case 1:
				this.alpha = this.alphaInterpolator.getInterpolation(this.progress);
				break;
			case 2:
				this.alpha = this.alphaInterpolator.getInterpolation(this.progress);
				break;
			default:
				super.updateAlpha();
				break;
		}	
	}
	
	@Override
	public final void updateAngle()
	{
		switch(this.variant)
		{
			case 0:
				// Variants 0 to 2 always draw unrotated.
				this.angle = 0.0F;
				break;
			case 1:
				this.angle = 0.0F;
				break;
			case 2:
				this.angle = 0.0F;
				break;
			default:
				// Variant 3 keeps indexes 0 and 1 upright; indexes 2 to 6 spin.
				switch (this.particleIndex)
				{
					case 0:
						this.angle = 0.0F;
						break;
					case 1:
						this.angle = 0.0F;
						break;
					case 2:
						// Adds this step's yaw. Once the magnitude exceeds 360 the angle resets to
						// 0; e.g. 360 + 0.5 = 360.5 becomes 0.
						this.angle += this.yawSpeed;
						if (Math.abs(this.angle) <= 360.0F)
						{
							break;
						}
						this.angle = 0.0F;
						break;
					case 3:
						this.angle += this.yawSpeed;
						if (Math.abs(this.angle) <= 360.0F)
						{
							break;
						}
						this.angle = 0.0F;
						break;
					case 4:
						this.angle += this.yawSpeed;
						if (Math.abs(this.angle) <= 360.0F)
						{
							break;
						}
						this.angle = 0.0F;
						break;
					case 5:
						this.angle += this.yawSpeed;
						if (Math.abs(this.angle) <= 360.0F)
						{
							break;
						}
						this.angle = 0.0F;
						break;
					case 6:
						this.angle += this.yawSpeed;
						if (Math.abs(this.angle) <= 360.0F)
						{
							break;
						}
						this.angle = 0.0F;
						break;
				}
				break;
		}
	}
	
	@Override
	public void updatePosition()
	{
		switch (this.variant)
		{
			case 2:
				super.updatePosition();
				// Variant 2 recomputes its bounds from the new position after the base update.
				this.computeBounds(this.bounds, this.posX, this.posY);
				break;
			case 3:
				switch (this.particleIndex)
				{
					case 0:
						// Variant 3 anchors each frame to a screen edge by its own frame size,
						// converted to scene units; e.g. index 0 sits one frame height below the
						// top and seven-eighths of a frame width in from the right.
						this.posY = this.unitScale - this.heightToUnits(this.getFrameHeight());
						this.posX = this.screenAspect - this.widthToUnits(this.getFrameWidth()) * 7.0F / 8.0F;
						break;
					case 1:
						// Index 1 mirrors index 0 on the opposite corner.
						this.posX = (-this.screenAspect) + this.widthToUnits(this.getFrameWidth()) * 7.0F / 8.0F;
						this.posY = -this.unitScale + this.heightToUnits(this.getFrameHeight());
						break;
					case 2:
						this.posY = this.unitScale - this.heightToUnits(this.getFrameHeight()) * 3.0F;
						this.posX = this.screenAspect - this.widthToUnits(this.getFrameWidth()) * 1.5F;
						break;
					case 3:
						this.posY = this.unitScale - this.heightToUnits(this.getFrameHeight()) * 4.0F;
						this.posX = this.screenAspect - this.widthToUnits(this.getFrameWidth()) * 1.2F;
						break;
					case 4:
						this.posY = this.unitScale - this.heightToUnits(this.getFrameHeight()) * 1.5F;
						this.posX = this.screenAspect - this.widthToUnits(this.getFrameWidth()) * 3.5F;
						break;
					case 5:
						this.posX = (-this.screenAspect) + this.widthToUnits(this.getFrameWidth()) * 0.8F;
						this.posY = -this.unitScale + this.heightToUnits(this.getFrameHeight()) * 3.0F;
						break;
					case 6:
						this.posX = (-this.screenAspect) + this.widthToUnits(this.getFrameWidth());
						this.posY = -this.unitScale + this.heightToUnits(this.getFrameHeight()) * 1.2F;
						// Indexes outside 0 to 6 keep their previous position.
						break;
				}
				break;
			default:
				super.updatePosition();
				break;
		}
	}
	
	@Override
	public void updateScale()
	{
		switch (this.variant)
		{
			case 1:
				this.scale = 1.5F;
				break;
			case 2:
				break;
			case 3:
				this.scale = 1.0F;
				break;
			default:
				super.updateScale();
				break;
		}
	}
	
	@Override
	public void createInterpolators()
	{
		switch (this.variant)
		{
			case 0:
				super.createInterpolators();
				// The default alpha curve applies only when no alpha interpolator name is
				// configured, so a configured curve from the base class is kept.
				if (TextUtils.isEmpty(this.alphaInterpolatorName))
				{
					this.alphaInterpolator = new BreathInterpolator(0.125F, 1.0F);
				}
				break;
			case 1:
				this.xInterpolator = new LinearInterpolator();
				// Variant 1 shares one linear instance across position, depth, scale and angle.
				this.yInterpolator = xInterpolator;
				this.zInterpolator = xInterpolator;
				this.scaleInterpolator = xInterpolator;
				this.angleInterpolator = xInterpolator;
				this.alphaInterpolator = new BreathInterpolator(0.125F);
				break;
			case 2:
				this.xInterpolator = new LinearInterpolator();
				this.yInterpolator =  xInterpolator;
				this.scaleInterpolator =  xInterpolator;
				this.angleInterpolator =  xInterpolator;
				// Variant 2 sets no zInterpolator.
				this.alphaInterpolator = new BreathInterpolator(0.125F, 0.75F);
				break;
			default:
				super.createInterpolators();
				break;
				
		}
	}
	
	@Override
	public void applyDefaultTiming()
	{
		switch (this.variant)
		{
			case 0:
				// Variants 0 and 1 fill in defaults only when a bound is zero; the early return
				// and the break here end the same way.
				if (this.minActiveTime == 0 || this.maxActiveTime == 0)
				{
					this.minActiveTime = 8000;
					this.maxActiveTime = 16000;
					return;
				}
				break;
			case 1:
				if (this.maxActiveTime == 0 || this.minActiveTime == 0)
				{
					this.minActiveTime = 4000;
					this.maxActiveTime = 8000;
				}
				break;
			case 2:
				// Variant 2 always overwrites the timing, even when bounds are configured.
				this.minActiveTime = 8000;
				this.maxActiveTime = 16000;
				break;
			default:
				super.applyDefaultTiming();
				break;
		}
	}
}
