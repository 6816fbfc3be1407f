/*
 * Gives every body a centre position, a velocity starting at zero, and a rectangle of the given
 * size.
 */
package app.physics;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class SpriteBody {
    public final Vector2 position;
    public final Vector2 velocity;
    public final Rectangle bounds;
    public final float width;
    public final float height;

    public SpriteBody(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
        this.position = new Vector2(x, y);
        Rectangle rectangle = new Rectangle();
        // Rectangle stores its lower-left corner, so x 100 with width 40 gives bounds.x 80.
        rectangle.x = x - width / 2.0F;
        rectangle.y = y - height / 2.0F;
        rectangle.width = width;
        rectangle.height = height;
        this.bounds = rectangle;
        this.velocity = new Vector2();
        new Vector2();
    }
}
