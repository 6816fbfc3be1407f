/*
 * Sets up particles that sweep across the view once while spinning and fading along a
 * breath-shaped alpha curve, with a fixed scale and a constant depth. Each launch picks one of two
 * paths at random: across from the left edge to the right edge drifting down, or straight down
 * from the top edge to the bottom edge. A particle counts as finished once its elapsed active time
 * reaches its active time.
 */
package app.particle;

import android.view.animation.LinearInterpolator;

import interpolators.BreathInterpolator;

public final class BurstParticle extends Particle {
    public boolean flipped;

    @Override
    public final void resetRotation() {
        this.rotationX = RANDOM.nextFloat();
        this.rotationY = RANDOM.nextFloat();
        this.rotationZ = RANDOM.nextFloat();
    }

    @Override
    public final void randomizeScale() {
    }

    @Override
    public final void randomizeRotation() {
        this.startAngle = 0.0f;
        // The end angle lies in [0, 1080) degrees, so up to three turns per life; for nextFloat
        // 0.5 it is 180 * 3 = 540.
        this.endAngle = RANDOM.nextFloat() * 360.0f;
        this.endAngle *= 3.0f;
    }

    @Override
    public final void randomizeMotion() {
        // When flipped, the particle starts on the left edge at a height in [0, unitScale) and
        // ends on the right edge at or below 0. Otherwise it starts at the top with x in
        // (-screenAspect, 0] and ends at the bottom with x in [0, screenAspect), since the two
        // negations on endX cancel.
        boolean nextBoolean = RANDOM.nextBoolean();
        this.flipped = nextBoolean;
        this.startX = nextBoolean ? -this.screenAspect : (-RANDOM.nextFloat()) * this.screenAspect;
        this.endX = nextBoolean ? this.screenAspect : (-RANDOM.nextFloat()) * (-this.screenAspect);
        this.startY = nextBoolean ? RANDOM.nextFloat() * this.unitScale : this.unitScale;
        this.endY = nextBoolean ? (-RANDOM.nextFloat()) * this.unitScale : -this.unitScale;
        this.endZ = randomBetween(0.0f, this.depthRange);
        this.startZ = this.endZ;
    }

    @Override
    public final void updateScale() {
        this.scale = 1.0f;
    }

    @Override
    public final void updateAngle() {
        super.updateAngle();
    }

    @Override
    public final void updateAlpha() {
        this.alpha = this.alphaInterpolator.getInterpolation(this.progress);
    }

    @Override
    public final void createInterpolators() {
        this.xInterpolator = new LinearInterpolator();
        this.yInterpolator = new LinearInterpolator();
        // Both axes share one stateless LinearInterpolator instance.
        this.zInterpolator = this.xInterpolator;
        this.scaleInterpolator = new LinearInterpolator();
        this.angleInterpolator = new LinearInterpolator();
        this.alphaInterpolator = new BreathInterpolator(0.125f);
    }

    @Override
    public final boolean isFinished() {
        return this.currentActiveTime >= this.activeTime;
    }

    @Override
    public final void applyDefaultTiming() {
        this.minActiveTime = 8000;
        this.maxActiveTime = 16000;
    }

    public BurstParticle(int[] iArr, int[] iArr2, int[] iArr3) {
        super(iArr, iArr2, iArr3);
    }
}
