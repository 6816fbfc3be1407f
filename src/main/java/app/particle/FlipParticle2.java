/*
 * A particle that picks one of two paths each time it resets. When `flipped`, it crosses the full
 * width from −aspect to +aspect at random heights. Otherwise it falls from top to bottom between
 * random x positions. Every channel is linear except alpha, which follows a breath curve, and the
 * spin can reach eight turns.
 */
package app.particle;

import android.view.animation.LinearInterpolator;

import interpolators.BreathInterpolator;

/**
 * 翻转粒子
 */
public final class FlipParticle2 extends Particle {

    public boolean flipped;

    @Override
    public final void resetRotation() {
        // Each axis component is drawn from [0, 1), replacing the base axis (0, 0, 1).
        rotationX = RANDOM.nextFloat();
        rotationY = RANDOM.nextFloat();
        rotationZ = RANDOM.nextFloat();
    }

    @Override
    public final void randomizeRotation() {
        startAngle = 0;
        // The end angle lies in [0, 2880) degrees, up to eight full turns from zero.
        endAngle = RANDOM.nextFloat() * 360f * 8f;
    }

    @Override
    public final void randomizeMotion() {
        flipped = RANDOM.nextBoolean();
        startX = flipped ? -screenAspect : -RANDOM.nextFloat() * screenAspect;
        // In the unflipped case, negating both factors makes endX positive, in [0, aspect), while
        // startX lies in (−aspect, 0].
        endX = flipped ? screenAspect : -RANDOM.nextFloat() * -screenAspect;
        startY = flipped ? RANDOM.nextFloat() * unitScale : unitScale;
        endY = flipped ? RANDOM.nextFloat() * -unitScale : -unitScale;
        // Start and end depth are equal, so depth stays constant over a life even though z shares
        // the x interpolator.
        startZ = endZ = randomBetween(0, depthRange);
    }

    @Override
    public final void randomizeScale() {
        if (configLoaded) {
            startScale = randomBetween(minStartScale, maxStartScale);
            endScale = randomBetween(minEndScale, maxEndScale);
        } else {
            startScale = endScale = 1f;
        }
    }


    @Override
    public final void updateAlpha() {
        alpha = alphaInterpolator.getInterpolation(progress);
    }

    @Override
    public final void updateAngle() {
        super.updateAngle();
    }

    @Override
    public final void createInterpolators() {
        xInterpolator = new LinearInterpolator();
        yInterpolator = new LinearInterpolator();
        zInterpolator = xInterpolator;
        scaleInterpolator = new LinearInterpolator();
        angleInterpolator = new LinearInterpolator();

        alphaInterpolator = new BreathInterpolator(0.125f);


    }

    @Override
    public final void applyDefaultTiming() {
        // If either bound is zero, both are replaced, giving 8–16 s lifetimes.
        if (maxActiveTime == 0 || minActiveTime == 0) {
            minActiveTime = 8000;
            maxActiveTime = 16000;
        }
    }


    @Override
    public final boolean isFinished() {
        return currentActiveTime >= activeTime;
    }


    public FlipParticle2(int[] frameIds, int[] frameWidths, int[] frameHeights) {
        super(frameIds, frameWidths, frameHeights);
    }

}
