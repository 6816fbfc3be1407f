/*
 * Animatable property over a TransformSetImageView's scale: get boxes the scale field as a Float,
 * and set passes the unboxed value to setScale; any other target type or a non-Float value throws
 * ClassCastException.
 */
package app.theme.ui;

import android.util.Property;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleProperty extends Property {

	public ImageScaleProperty(Class paramClass, String paramString) {
		super(paramClass, paramString);
	}

	@Override
	public final Object get(Object paramObject) {
		return Float.valueOf(((TransformSetImageView) paramObject).scale);
	}

	@Override
	public final void set(Object paramObject1, Object paramObject2) {
		((TransformSetImageView) paramObject1).setScale(((Float) paramObject2).floatValue());
	}
}
