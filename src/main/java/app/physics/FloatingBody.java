/*
 * Models one drifting particle that starts with a random rightward and vertical velocity, a random
 * speed cap and random amplitude values. wrapIfOffscreen checks the current position against
 * bounds derived from the world size and half the body size, and calls respawn when the body has
 * left them. respawn re-rolls the position and motion values in place, so one instance is reused
 * rather than replaced. GestureHandler writes pull and angle on touch, and respawn resets pull to
 * zero.
 */
package app.physics;

import app.wallpaper2.WallpaperUtils;

import com.badlogic.gdx.math.Vector2;

import com.gallerio.launcher.locker.LayoutHelper;

import java.util.Random;

public final class FloatingBody extends SpriteBody {
    /**
     * Keeps the construction position; the code here never updates it.
     */
    public final Vector2 startPosition;
    /**
     * Set to the position at construction and on every respawn.
     */
    public final Vector2 restPosition;
    public final Vector2 halfSize;
    public final float bounceLimit;
    public float phase;
    public float phaseSpeed;
    public float amplitude;
    public float targetAmplitude;
    public float maxAmplitude;
    public float drift;
    public final float spreadX;
    public final float spreadY;
    public final float spreadZ;
    /**
     * Holds a copy of the velocity rolled at spawn, not a location.
     */
    public final Vector2 basePosition;
    public final float damping;
    public float maxSpeed;
    public final Vector2 acceleration;
    public boolean active;
    public final float pullStrength;
    public final float friction;
    public final Vector2 pull;
    public double angle;

    public FloatingBody(float x, float y, float width, float height) {
        super(x, y, width, height);
        this.pull = new Vector2();
        this.pullStrength = 2.0F;
        this.damping = 0.92F;
        this.acceleration = new Vector2();
        this.maxSpeed = 10.0F;
        this.friction = 0.1F;
        this.active = false;
        this.spreadX = 1.0F;
        this.spreadY = 1.0F;
        this.spreadZ = 1.0F;
        this.phase = 1.0F;
        this.phaseSpeed = 1.0F;
        this.amplitude = 1.0F;
        this.targetAmplitude = 0.0F;
        this.maxAmplitude = 0.0F;
        this.drift = 0.0F;
        this.bounceLimit = 1.0F;
        this.startPosition = new Vector2(x, y);
        this.restPosition = new Vector2(x, y);
        this.basePosition = new Vector2(0.0F, 0.0F);
        this.halfSize = new Vector2(width / 2.0F, height / 2.0F);
        Random random = new Random();
        this.restPosition.set(this.position);
        // nextFloat is in [0, 1), so velocityX falls in [10, 80).
        float velocityX = random.nextFloat() * 70.0F + 10.0F;
        float velocityY = LayoutHelper.randomScaled(random, 15.0F, 5.0F);
        this.velocity.x = velocityX;
        this.velocity.y = velocityY;
        this.basePosition.x = velocityX;
        this.basePosition.y = velocityY;
        // nextInt(6) yields 0..5, so maxSpeed is a whole value from 6 to 11.
        this.maxSpeed = random.nextInt(6) + 6.0F;
        this.phase = LayoutHelper.randomScaled(random, 0.6F, 0.4F);
        float amplitudeValue = LayoutHelper.randomScaled(random, 0.4F, 0.6F);
        float maxAmplitudeValue = LayoutHelper.randomScaled(random, 1.6F, 0.4F);
        // Overwrites the phase rolled above, so each body starts at phase 0.
        this.phase = 0.0F;
        this.phaseSpeed = 0.0F;
        this.amplitude = amplitudeValue;
        this.targetAmplitude = amplitudeValue - 0.0F;
        this.drift = 0.0F;
        this.maxAmplitude = maxAmplitudeValue;
        this.active = true;
    }

    /**
     * Offscreen bounds scale with half the body size times bounceLimit, so larger bodies may
     * travel farther out before resetting.
     */
    public final void wrapIfOffscreen() {
        // With width 40 and bounceLimit 1, halfSize.x is 20 and the left limit is x < -30.
        if (this.position.x < (-this.halfSize.x * this.bounceLimit * 1.5F)
                || this.position.x > android.support.v4.media.MathStringOutlines.D(this.halfSize.x, this.bounceLimit, 1.5F, WallpaperUtils.worldWidth)) {
            this.respawn();
        }

        // With height 40 and a world height of 800, the body respawns once y exceeds 820.
        if (this.position.y > this.halfSize.y * this.bounceLimit + WallpaperUtils.worldHeight) {
            this.respawn();
        }
    }

    public final void respawn() {
        Random random = new Random();
        // x is uniform across [0, worldWidth).
        this.position.x = random.nextFloat() * WallpaperUtils.worldWidth;
        float fraction = random.nextFloat();
        float quarterHeight = WallpaperUtils.worldHeight / 4.0F;
        this.position.y = android.support.v4.media.MathStringOutlines.D(quarterHeight, 2.0F, fraction, quarterHeight);
        // The rest point follows the new spawn so later motion is measured from there.
        this.restPosition.x = this.position.x;
        this.restPosition.y = this.position.y;
        float velocityX = LayoutHelper.randomScaled(random, 70.0F, 10.0F);
        float velocityY = LayoutHelper.randomScaled(random, 15.0F, 5.0F);
        this.velocity.x = velocityX;
        this.velocity.y = velocityY;
        this.basePosition.x = this.velocity.x;
        this.basePosition.y = this.velocity.y;
        // Clears any touch pull so a respawned body does not carry the old impulse.
        this.pull.x = 0.0F;
        this.pull.y = 0.0F;
        this.phase = LayoutHelper.randomScaled(random, 0.6F, 0.4F);
        float amplitudeValue = LayoutHelper.randomScaled(random, 0.4F, 0.6F);
        float maxAmplitudeValue = LayoutHelper.randomScaled(random, 1.6F, 0.4F);
        this.phase = 0.0F;
        this.phaseSpeed = 0.0F;
        this.amplitude = amplitudeValue;
        this.targetAmplitude = amplitudeValue - 0.0F;
        this.drift = 0.0F;
        this.maxAmplitude = maxAmplitudeValue;
        this.active = true;
    }
}
