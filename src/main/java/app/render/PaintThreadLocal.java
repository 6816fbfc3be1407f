/*
 * Per-thread Paint reset on every get() to white fill, anti-aliased and filtered, without shader
 * or transfer mode; stroke width and other properties carry over.
 */
package app.render;

import android.graphics.Color;
import android.graphics.Paint;

public final class PaintThreadLocal extends ThreadLocal<Paint> {

	@Override
	public final Paint get() {
		Paint paint = super.get();

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(Color.WHITE);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setXfermode(null);

		return paint;
	}

	@Override
	public final Paint initialValue() {
		return new Paint();
	}
}
