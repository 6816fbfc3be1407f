/*
 * Shape equality is decided by name. applyShape builds a square bitmap on the icon's larger side,
 * paints the shape as an opaque stencil first, then draws the icon through it.
 */
package shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Compares detected shapes and redraws an icon inside a mask shape.
 */
public final class ShapeUtils {
    private ShapeUtils() {
    }

    public static boolean isSameShape(DockShape a, DockShape b) {
        // Null on either side never matches, even when both are null.
        return a != null && b != null && a.name.equals(b.name);
    }

    /** The icon enlarged so its opaque part fills the box, clipped to the shape. */
    public static Bitmap applyShape(DockShape shape, Bitmap icon, ShapeInfo info) {
        int size = Math.max(icon.getWidth(), icon.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawPath(shape.getPath(size), paint);
        // SRC_IN keeps icon pixels only where the stencil was painted, weighted by its alpha, so
        // everything outside the shape stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The zoom undoes the detected fraction: scale 0.75 gives 1.333, enlarging about the
        // centre so the opaque part reaches the edges. A missing or non-positive scale leaves it
        // at 1.
        float zoom = info != null && info.scale > 0 ? 1f / info.scale : 1f;
        canvas.scale(zoom, zoom, size / 2f, size / 2f);
        canvas.drawBitmap(icon, (size - icon.getWidth()) / 2f, (size - icon.getHeight()) / 2f, paint);
        return out;
    }
}
