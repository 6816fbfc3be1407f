/*
 * Sets up particles that cross the view from left to right, starting and ending 10% past the
 * edges. Height, angle and scale follow sine waves in progress around their start values. Depth is
 * either fixed or interpolated between two random ratios of depthRange. A particle is finished
 * once its elapsed active time exceeds its active time.
 */
package app.particle;

import com.gallerio.launcher.locker.LayoutHelper;

public final class WaveParticle extends Particle {
    /**
     * Each phase is a random cycle count times 2π, so the matching sine runs that many periods as
     * progress rises by 1.
     */
    public float phaseX = 0.0f;
    public float phaseRotation = 0.0f;
    public float phaseScale = 0.0f;

    @Override
    public final void resetRotation() {
        this.rotationX = 0.5f;
        this.rotationY = 0.0f;
        this.rotationZ = 1.0f;
    }

    @Override
    public final void randomizeScale() {
        this.startScale = 0.9f;
        this.endScale = 1.1f;
        this.phaseScale = (float) (((double) LayoutHelper.nextScaledFloat(RANDOM, 2.0f, 0.5f)) * 6.283185307179586d);
    }

    @Override
    public final void randomizeRotation() {
        this.startAngle = RANDOM.nextFloat() * 30.0f;
        this.endAngle = (-RANDOM.nextFloat()) * 30.0f;
        this.phaseRotation = (float) (((double) LayoutHelper.nextScaledFloat(RANDOM, 3.0f, 1.0f)) * 6.283185307179586d);
    }

    @Override
    public final void randomizeMotion() {
        this.startX = -this.screenAspect * 1.1f;
        this.endX = this.screenAspect * 1.1f;
        this.startY = LayoutHelper.nextShiftedFloat(RANDOM, 2.0f, 1.0f) * this.unitScale;
        // endY lies up to 0.2 * unitScale above startY.
        this.endY = this.startY + ((RANDOM.nextFloat() * 0.2f) * this.unitScale);
        this.phaseX = (float) (((double) LayoutHelper.nextScaledFloat(RANDOM, 2.0f, 0.25f)) * 6.283185307179586d);
        this.startZ = randomBetween(this.minStartZRatio, this.maxStartZRatio) * this.depthRange;
        if (this.equalStartEndZ) {
            this.endZ = this.startZ;
        } else {
            this.endZ = randomBetween(this.minEndZRatio, this.maxEndZRatio) * this.depthRange;
        }
        // If both depths come out zero, one random depth between 0 and depthRange is used for the
        // whole path.
        if (this.startZ == 0.0f && this.endZ == 0.0f) {
            this.startZ = randomBetween(0.0f, this.depthRange);
            this.endZ = this.startZ;
        }
    }

    @Override
    public final void updateScale() {
        // Scale swings above and below startScale by |scaleSpan|, not from start to end.
        this.scale = this.startScale + ((float) (((double) Math.abs(this.scaleSpan)) * Math.sin(this.phaseScale * this.progress)));
    }

    @Override
    public final void updateAngle() {
        // The angle swings around 0 by |angleSpan|.
        this.angle = (float) (((double) Math.abs(this.angleSpan)) * Math.sin(this.phaseRotation * this.progress));
    }

    @Override
    public final void updateAlpha() {
        this.alpha = 1.0f;
    }

    @Override
    public final boolean isFinished() {
        return this.currentActiveTime > this.activeTime;
    }

    @Override
    public final void updatePosition() {
        float interpolation = this.xInterpolator.getInterpolation(this.progress);
        if (this.startX < this.endX) {
            this.posX = this.startX + (this.spanX * interpolation);
        } else {
            this.posX = this.startX - (this.spanX * interpolation);
        }
        // Height swings around startY by |spanY|. phaseX, despite its name, sets the frequency of
        // this vertical wave.
        this.posY = this.startY + ((float) (((double) Math.abs(this.spanY)) * Math.sin(this.phaseX * this.progress)));
        this.posZ = lerp(this.startZ, this.endZ, this.zInterpolator.getInterpolation(this.progress));
    }

    @Override
    public final boolean isBurstType() {
        return false;
    }

    @Override
    public final void applyDefaultTiming() {
        this.minActiveTime = 10000;
        this.maxActiveTime = 30000;
    }

    public WaveParticle(int[] iArr, int[] iArr2, int[] iArr3) {
        super(iArr, iArr2, iArr3);
    }
}
