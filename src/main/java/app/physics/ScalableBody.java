/*
 * Adds scale, alpha, speed and a movable origin to a sprite body; GestureHandler uses target.x and
 * scaleX to bound scrolling and writes the scroll offset into origin.x.
 */
package app.physics;

import com.badlogic.gdx.math.Vector2;

public final class ScalableBody extends SpriteBody {

    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public Vector2 target;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float alpha = 1.0F;
    public float speed = 1.0F;
    public final Vector2 origin;
    public final float mass = 1.0F;
    public final Vector2 size;

    public ScalableBody(float x, float y, float width, float height) {
        super(x, y, width, height);
        this.size = new Vector2(width, height);
        this.origin = new Vector2(x, y);
    }
}
