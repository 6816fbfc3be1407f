/*
 * Plain mutable record for one 3D model: its libGDX instance, texture, name, visibility, 2D
 * position, angle, offsets and transform, with no behaviour.
 */
package model.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

public final class ModelEntry {

	public boolean visible;
	public ModelInstance modelInstance;
	public Texture texture;
	public String name;
	public Vector2 position;
	public float angle;
	public float offsetX;
	public float offsetY;
	public Matrix4 transform;
}
