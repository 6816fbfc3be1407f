/*
 * Gives each thread its own Canvas on first use; every get() installs a fresh draw filter turning
 * on anti-aliasing and bitmap filtering.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public final class CanvasThreadLocal extends ThreadLocal<Canvas> {

	@Override
	public final Canvas get() {
		Canvas canvas = super.get();

		int setFlags = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, setFlags));

		return canvas;
	}

	@Override
	public final Canvas initialValue() {
		return new Canvas();
	}
}
