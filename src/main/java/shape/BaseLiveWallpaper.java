/*
 * Sits between the shape model and the bitmap work. loadShapes refreshes the user's chosen shape,
 * and drawShapedIcon decides whether an icon needs reshaping. When it does, it hands the clip to
 * ShapeUtils.applyShape and optionally shrinks the result inside a transparent margin.
 */
package shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import widgetinfo.DefaultWidgetProvider;

/** Loads the chosen icon shape and draws icons inside a shape. */
public final class BaseLiveWallpaper {
    private BaseLiveWallpaper() {
    }

    /** Makes the shape the user chose (DockShape.load) the current one. */
    public static void loadShapes(Context context) {
        DockShape.load(context);
    }

    /**
     * The icon's visible part enlarged to fill shape (times params.scaleFactor) and cut to it, inset
     * by params.inset pixels. Null, keeping the icon as it is, for a negative shapeFlag, no shape, or
     * an icon that already has the outline of the mask when the mask is the shape asked for. The
     * provider is the launcher widget the icon is drawn for; the shape does not depend on it.
     */
    public static Bitmap drawShapedIcon(DockShape shape, Bitmap icon, DockShape mask, IconParams params, int shapeFlag,
            DefaultWidgetProvider provider) {
        // The && pair binds tighter than ||, so skipping for the mask needs both the target shape
        // and the icon's detected outline to equal it. A shape that is not adaptive is NONE.
        if (shapeFlag < 0 || shape == null || !shape.isAdaptive()
                || ShapeUtils.isSameShape(shape, mask) && ShapeUtils.isSameShape(params.shape, mask)) {
            return null;
        }
        // The detected fraction times the factor becomes ShapeInfo.scale, which applyShape inverts
        // into a zoom: 0.8 times 1 zooms by 1.25.
        float scale = params.scale * params.scaleFactor;
        Bitmap shaped = ShapeUtils.applyShape(shape, icon, new ShapeInfo(scale, params.shape));
        if (params.inset <= 0) {
            return shaped;
        }
        // A same-sized copy with the shaped icon drawn shrunk by inset on every side. With a 100
        // px icon and inset 8, it spans 8 to 92 and the border stays transparent.
        Bitmap out = Bitmap.createBitmap(shaped.getWidth(), shaped.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(shaped, null, new RectF(params.inset, params.inset, out.getWidth() - params.inset,
                out.getHeight() - params.inset), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
