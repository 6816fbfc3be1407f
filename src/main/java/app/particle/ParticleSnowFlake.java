/*
 * Models one falling snowflake: it moves from y = unitScale down to y = -unitScale along a
 * BezierCurve with two random control points and random horizontal ends, spins from 0 toward up to
 * 720 degrees at a fixed scale of 1, and fades by a breathing alpha curve. initialize allocates
 * the points, createInterpolators builds the curve from them, and the randomize methods then fill
 * those same points in place, so that order has to hold. Variant 0 differs from the other variants
 * only in how depth is chosen, how depth eases and the default lifetime.
 */
package app.particle;

import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gallerio.launcher.locker.LayoutHelper;

import interpolators.BezierCurve;
import interpolators.BreathInterpolator;

public final class ParticleSnowFlake extends Particle {

    public BezierCurve bezier;

    public PointF startPoint, endPoint;

    public PointF controlPoint1, controlPoint2;

    /**
     * Selects the behaviour: 0 takes the case-0 branches, any other value takes the default
     * branches.
     */
    public final int variant;

    public ParticleSnowFlake(int variant, int[] frames, int[] dw, int[] dh) {
        super(frames, dw, dh);
        this.variant = variant;
    }

    @Override
    public final void resetZ() {
        // Variant 0 draws one depth and keeps it for the whole life, so posZ stays constant even
        // though it is still interpolated.
        switch (variant) {
            case 0:
                startZ = endZ = randomBetween(0, depthRange);
                break;
            default:
                float startZRatio = randomBetween(minStartZRatio, maxStartZRatio);
                startZ = startZRatio * depthRange;
                // With equalStartEndZ set, the flake keeps its start depth; otherwise the end
                // depth comes from its own ratio range. For example, a start ratio of 0.3 with
                // depthRange 10 gives startZ 3.
                if (!equalStartEndZ) {
                    float endZRatio = randomBetween(minEndZRatio, maxEndZRatio);
                    endZ = endZRatio * depthRange;
                } else endZ = startZ;
                // If both depths came out 0, for example from ratio ranges that begin at 0, a
                // depth between 0 and depthRange is drawn instead, as variant 0 does.
                if (startZ == 0 && endZ == 0) {
                    startZ = endZ = randomBetween(0, depthRange);
                }
        }
    }

    @Override
    public final void randomizeX() {
        switch (variant) {
            case 0:
                // x values are LayoutHelper.randomFloat draws scaled by screenAspect, and the
                // control points' y values are scaled by unitScale; endX is startX plus a second
                // draw, so the horizontal drift is relative to the start.
                startX = LayoutHelper.randomFloat(RANDOM, 2, 1) * screenAspect;
                endX = startX + LayoutHelper.randomFloat(RANDOM, 2, 1) * screenAspect;
                // The points are written in place into the PointF objects that initialize
                // allocates, so this needs initialize to have run first.
                startPoint.x = startX;
                endPoint.x = endX;
                controlPoint1.x = LayoutHelper.randomFloat(RANDOM, 2, 1) * screenAspect;
                controlPoint1.y = LayoutHelper.randomFloat(RANDOM, 2, 1) * unitScale;
                controlPoint2.x = LayoutHelper.randomFloat(RANDOM, 2, 1) * screenAspect;
                controlPoint2.y = LayoutHelper.randomFloat(RANDOM, 2, 1) * unitScale;
                // bezier is created by createInterpolators, so that call must come before this
                // one; reassigning the same control points keeps the curve pointed at these
                // objects.
                bezier.firstControl = controlPoint1;
                bezier.secondControl = controlPoint2;
                break;
            default:
                startX = LayoutHelper.randomFloat(RANDOM, 2, 1) * screenAspect;
                endX = startX + LayoutHelper.randomFloat(RANDOM, 2, 1) * screenAspect;
                startPoint.x = startX;
                endPoint.x = endX;
                controlPoint1.x = LayoutHelper.randomFloat(RANDOM, 2, 1) * screenAspect;
                controlPoint1.y = LayoutHelper.randomFloat(RANDOM, 2, 1) * unitScale;
                controlPoint2.x = LayoutHelper.randomFloat(RANDOM, 2, 1) * screenAspect;
                controlPoint2.y = LayoutHelper.randomFloat(RANDOM, 2, 1) * unitScale;
                bezier.firstControl = controlPoint1;
                bezier.secondControl = controlPoint2;
                break;
        }
    }

    @Override
    public final void randomizeY() {
        switch (variant) {
            case 0:
                // Every flake enters at the top and leaves at the bottom: with unitScale 1 it goes
                // from y 1 to y -1.
                startY = unitScale;
                endY = -unitScale;
                startPoint.y = startY;
                endPoint.y = endY;
                break;
            default:
                startY = unitScale;
                endY = -unitScale;
                startPoint.y = startY;
                endPoint.y = endY;
                break;
        }
    }

    @Override
    public final void randomizeRotation() {
        switch (variant) {
            case 0:
                startAngle = 0;
                // nextFloat lies in [0, 1), so the total spin stays under 720 degrees; a draw of
                // 0.25 gives 180.
                endAngle = RANDOM.nextFloat() * 720;
                break;
            default:
                startAngle = 0;
                endAngle = RANDOM.nextFloat() * 720;
                break;
        }
    }

    @Override
    public final void randomizeScale() {
        switch (variant) {
            case 0:
                // Size stays fixed in every variant.
                startScale = endScale = 1;
                break;
            default: startScale = endScale = 1;
        }
    }

    @Override
    public final void updatePosition() {
        switch (variant) {
            case 0:
                // x and y come from the curve at the current progress with this flake's end
                // points; z moves only when a z interpolator exists, easing from startZ to endZ.
                PointF p = bezier.pointAt(progress, startPoint, endPoint);
                posX = p.x;
                posY = p.y;
                if (zInterpolator != null) {
                    float ratio = zInterpolator.getInterpolation(progress);
                    posZ = lerp(startZ, endZ, ratio);
                }
                break;
            default:
                p = bezier.pointAt(progress, startPoint, endPoint);
                posX = p.x;
                posY = p.y;
                if (zInterpolator != null) {
                    float ratio = zInterpolator.getInterpolation(progress);
                    posZ = lerp(startZ, endZ, ratio);
                }
        }
    }

    @Override
    public final void updateAlpha() {
        switch (variant) {
            case 0: alpha = alphaInterpolator.getInterpolation(progress);
            break;
            default: alpha = alphaInterpolator.getInterpolation(progress);
        }
    }

    @Override
    public final boolean isFinished() {
        switch (variant) {
            // Done when its time runs out or it falls below getDepth(), whichever comes first.
            case 0: return currentActiveTime >= activeTime || posY < getDepth();
            default: return currentActiveTime >= activeTime || posY < getDepth();
        }
    }

    @Override
    public final void initialize() {
        switch (variant) {
            case 0:
                super.initialize();
                // super.initialize runs first. The control points start at (-screenAspect,
                // unitScale) and (screenAspect, -unitScale) until randomizeX overwrites their
                // coordinates.
                startPoint = new PointF();
                endPoint = new PointF();
                controlPoint1 = new PointF(-screenAspect, unitScale);
                controlPoint2 = new PointF(screenAspect, -unitScale);
                break;
            default:
                super.initialize();
                startPoint = new PointF();
                endPoint = new PointF();
                controlPoint1 = new PointF(-screenAspect, unitScale);
                controlPoint2 = new PointF(screenAspect, -unitScale);
        }
    }

    @Override
    public final void createInterpolators() {
        switch (variant) {
            case 0:
                // The chained assignment makes y, scale and angle share one LinearInterpolator,
                // while z reuses the DecelerateInterpolator instance from x.
                xInterpolator = new DecelerateInterpolator();
                yInterpolator = scaleInterpolator = angleInterpolator = new LinearInterpolator();
                zInterpolator = xInterpolator;
                // The curve takes the control points as they are at this moment, so initialize
                // must already have created them.
                bezier = new BezierCurve(controlPoint1, controlPoint2);
                alphaInterpolator = new BreathInterpolator(0.083333333f, 1);
                break;
            default:
                xInterpolator = new DecelerateInterpolator();
                // Other variants share one LinearInterpolator for y, z, scale and angle, so depth
                // changes at a steady rate.
                yInterpolator = zInterpolator = scaleInterpolator = angleInterpolator = new LinearInterpolator();
                bezier = new BezierCurve(controlPoint1, controlPoint2);
                alphaInterpolator = new BreathInterpolator(0.083333333f, 1);
                break;
        }
    }

    @Override
    public final void applyDefaultTiming() {
        switch (variant) {
            case 0:
                // Defaults apply only if either bound is still 0. For example, a min of 5000 with
                // a max of 0 becomes 8000 to 16000, while 4000 to 9000 is kept.
                if (maxActiveTime == 0 || minActiveTime == 0) {
                    minActiveTime = 8000;
                    maxActiveTime = 16000;
                }
                break;
            default:
                if (maxActiveTime == 0 || minActiveTime == 0) {
                    // Other variants get a shorter default lifetime, 6000 to 12000.
                    minActiveTime = 6000;
                    maxActiveTime = 12000;
                }
        }
    }
}
