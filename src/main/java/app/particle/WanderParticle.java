/*
 * Moves a set of particles in small random steps, keeping each one's rectangle inside a shared
 * bounds box and apart from the others. The shared ColorTaskHolder holds every particle's RectF in
 * its first list and the bounds in its second. initialize sets the bounds, and randomizeMotion
 * sets each start point. Each updatePosition call then tries a step and retries with a new
 * direction while the result leaves the bounds or overlaps another rectangle. The particles spin
 * at a per-step yaw speed and never finish on time.
 */
package app.particle;

import android.graphics.RectF;

import app.background.ColorTaskHolder;
import com.gallerio.launcher.locker.LayoutHelper;

import java.util.ArrayList;

public final class WanderParticle extends Particle {
    /**
     * Shared with every particle built by the same factory; each particle's rect is updated in
     * place, so the others see its current place.
     */
    public ColorTaskHolder holder;
    public RectF rect;
    /** Drift speed, grown by 10% at each bounce. */
    public float gravityZ;

    @Override
    public final void onReset() {
        if (this.fixedWidthRatios != null) {
            // The width is a share of the shorter screen side. Without fixed ratios, indices 0 to
            // 3 get 1/4, 1/3, 1/3 and 2/3, so a side of 1080 gives 270, 360, 360 and 720. Other
            // indices keep their old width.
            this.customWidth = (int) (((float) Math.min(screenWidth, screenHeight)) * this.fixedWidthRatios[particleIndex]);
            return;
        }
        switch (particleIndex) {
            case 0:
                this.customWidth = (int) ((((float) Math.min(screenWidth, screenHeight)) * 1.0f) / 4.0f);
                return;
            case 1:
            case 2:
                this.customWidth = (int) (((float) Math.min(screenWidth, screenHeight)) / 3.0f);
                return;
            case 3:
                this.customWidth = (int) ((((float) Math.min(screenWidth, screenHeight)) * 2.0f) / 3.0f);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStep() {
        this.yawSpeed = LayoutHelper.nextScaledFloat(RANDOM, 0.125f, 0.125f);
        this.yawSpeed *= RANDOM.nextBoolean() ? 1.0f : -1.0f;
    }

    @Override
    public final void onComplete() {
        // This value and pitchSpeed are the base horizontal and vertical step lengths. For a
        // screenAspect of 0.5 the horizontal step is 0.00125 units per update.
        this.gravityZ = this.screenAspect / 400.0f;
    }

    @Override
    public final void onDispose() {
        this.pitchSpeed = this.unitScale / 400.0f;
    }

    @Override
    public final boolean isBitmapType() {
        return this.configLoaded ? this.bitmapType : true;
    }

    @Override
    public final void randomizeMotion() {
        if (this.configLoaded) {
            this.posX = randomBetween(this.minStartXRatio, this.maxStartXRatio) * this.screenAspect;
            this.posY = randomBetween(this.minStartYRatio, this.maxStartYRatio) * this.unitScale;
            return;
        }
        // The default start places are: 0 at the centre, 1 and 2 on the left and right edges one
        // frame height below the top, and 3 one frame width in from the right edge and one frame
        // height above the bottom. Other indices keep their old position.
        switch (particleIndex) {
            case 0:
                this.posX = 0.0f;
                this.posY = 0.0f;
                break;
            case 1:
                this.posX = -this.screenAspect;
                this.posY = this.unitScale - heightToUnits(getFrameHeight());
                break;
            case 2:
                this.posX = this.screenAspect;
                this.posY = this.unitScale - heightToUnits(getFrameHeight());
                break;
            case 3:
                this.posX = this.screenAspect - widthToUnits(getFrameWidth());
                this.posY = -this.unitScale;
                this.posY += heightToUnits(getFrameHeight());
                break;
        }
        setRectAround(this.rect, this.posX, this.posY);
    }

    @Override
    public final void updatePosition() {
        // Candidate step from rollSpeed in degrees. At 0 degrees y falls by pitchSpeed, and at 90
        // degrees x rises by gravityZ.
        float sin = (float) (((double) this.posX) + (Math.sin(Math.toRadians((double) this.rollSpeed)) * ((double) this.gravityZ)));
        float cos = (float) (((double) this.posY) - (Math.cos(Math.toRadians((double) this.rollSpeed)) * ((double) this.pitchSpeed)));
        RectF rectF = this.rect;
        setRectAround(rectF, sin, cos);
        float f2 = this.gravityZ;
        float f3 = this.pitchSpeed;
        // Up to 20 tries: while the rect leaves the bounds or overlaps another one,
        // widen the step and pick a new random direction.
        attempts:
        for (int i = 20; i > 0; i--) {
            ColorTaskHolder colorTaskHolder = this.holder;
            RectF bounds = (RectF) colorTaskHolder.second;
            // The y axis points up, so the bounds top is larger than the bottom; going above the
            // top or below the bottom counts as out of bounds.
            boolean z = rectF.left < bounds.left || rectF.right > bounds.right || rectF.top > bounds.top || rectF.bottom < bounds.bottom;
            if (z) {
                this.gravityZ += this.gravityZ * 0.1f;
                this.pitchSpeed += this.pitchSpeed * 0.1f;
            } else {
                boolean z2 = false;
                ArrayList others = (ArrayList) colorTaskHolder.first;
                for (int i3 = 0; i3 < others.size(); i3++) {
                    RectF other = (RectF) others.get(i3);
                    if (rectF.equals(other)) {
                        continue;
                    }
                    // Rectangles are treated as circles whose diameter is their width. Two
                    // rectangles clash when their centres are closer than the mean of their
                    // widths; widths 0.4 and 0.2 clash below 0.3.
                    float width = (rectF.width() + other.width()) / 2.0f;
                    if (Math.hypot(rectF.centerX() - other.centerX(), rectF.centerY() - other.centerY()) < width) {
                        z2 = true;
                        break;
                    }
                }
                if (!z2) {
                    break attempts;
                }
                this.gravityZ += this.gravityZ * 0.1f;
                this.pitchSpeed += this.pitchSpeed * 0.1f;
            }
            // A new heading is kept for later frames, so after a clean first try the particle goes
            // on in the same direction.
            this.rollSpeed = RANDOM.nextFloat() * 360.0f;
            sin = (float) (((double) this.posX) + (Math.sin(Math.toRadians((double) this.rollSpeed)) * ((double) this.gravityZ)));
            cos = (float) (((double) this.posY) - (Math.cos(Math.toRadians((double) this.rollSpeed)) * ((double) this.pitchSpeed)));
            setRectAround(rectF, sin, cos);
        }
        // The 10% growth lasts only for this call. After 20 failed tries the last candidate is
        // still taken.
        this.gravityZ = f2;
        this.pitchSpeed = f3;
        this.posX = sin;
        this.posY = cos;
    }

    @Override
    public final void updateAlpha() {
        this.alpha = 1.0f;
    }

    @Override
    public final void updateScale() {
        this.scale = 1.0f;
    }

    @Override
    public final void updateAngle() {
        this.angle += this.yawSpeed;
        if (this.angle > 360.0f) {
            this.angle = 0.0f;
        }
    }

    public WanderParticle(int[] iArr, int[] iArr2, int[] iArr3, int i, int[] iArr4, boolean z) {
        super(iArr, iArr2, iArr3, i, iArr4, z);
    }

    @Override
    public final void initialize() {
        super.initialize();
        ((RectF) this.holder.second).set(-(this.screenAspect * 2.0f), this.unitScale * 2.0f, 2.0f * this.screenAspect, -(2.0f * this.unitScale));
    }

    @Override
    public final void applyDefaultTiming() {
        this.minActiveTime = 5000;
        this.maxActiveTime = 13000;
    }

    public final void setRectAround(RectF rectF, float f, float f2) {
        // The rectangle is centred on (f, f2) with half-extents equal to the frame size in units.
        // Each side is pulled in by one fifteenth of the half-width; a half-width of 0.3 gives an
        // inset of 0.02 and a width of 0.56.
        float width = widthToUnits(getFrameWidth()) / 15.0f;
        rectF.set((f - widthToUnits(getFrameWidth())) + width, (heightToUnits(getFrameHeight()) + f2) - width, (widthToUnits(getFrameWidth()) + f) - width, (f2 - heightToUnits(getFrameHeight())) + width);
    }

    @Override
    public final boolean isFinished() {
        // Time never ends this particle.
        return false;
    }
}
