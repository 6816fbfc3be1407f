/*
 * Sprite for one background layer, carrying its parallax speed factor.
 */
package app.starfield;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class StarSprite extends Sprite
{
	public float speed;

	public StarSprite(final Texture texture)
	{
		super(texture);
	}
}
