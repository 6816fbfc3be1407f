/*
 * Pairs a transform matrix, allocated once per object, with an index.
 */
package model.data;

import com.badlogic.gdx.math.Matrix4;

public final class ModelTransform {
	public final Matrix4 transform = new Matrix4();
	public int index;
}
