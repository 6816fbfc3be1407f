/*
 * Runs the measure-then-shape pipeline: an icon is measured by ShapeDetector, then passed to
 * BaseLiveWallpaper.drawShapedIcon with shapeMask as the mask. The new bitmap is recorded so it is
 * never reshaped. The record is a synchronized weak-keyed map, so an entry goes once its bitmap is
 * no longer referenced elsewhere.
 */
package shape;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import widgetinfo.DefaultWidgetProvider;

/** Measures icons and shapes them (the icon shape screen's preview). */
public final class SearchRunnable {
    /** Bitmaps already shaped: applyShape hands them back as they are. */
    public static final Map<Bitmap, Boolean> processedBitmaps = Collections.synchronizedMap(new WeakHashMap<>());
    /** Packages whose icons keep their own outline. */
    public static final Set<String> specialPackages = new HashSet<>();
    /** The outline of an icon that fills its whole shape (the system's adaptive icon mask). */
    public static DockShape shapeMask = DockShape.adaptiveShape;

    /** Fills params[0] with the icon's scale and outline (ShapeDetector) and its colours. */
    public static void measureIcon(Bitmap icon, IconParams[] params) {
        ShapeInfo[] info = new ShapeInfo[1];
        ShapeDetector.detect(icon, info);
        int w = icon.getWidth(), h = icon.getHeight();
        // Colours are sampled at the centre and at the point a quarter in from the top-left; the
        // style is 0.
        params[0] = new IconParams(info[0].scale, icon.getPixel(w / 2, h / 2), icon.getPixel(w / 4, h / 4), info[0].shape, 0);
    }

    /** The icon inside the shape, or the icon itself once it has been shaped. */
    public Bitmap applyShape(Bitmap icon, DockShape shape, DefaultWidgetProvider provider) {
        // Only outputs are recorded, so an input icon seen twice is measured and shaped twice,
        // while a returned bitmap passed back in comes out unchanged.
        if (processedBitmaps.containsKey(icon)) {
            return icon;
        }
        IconParams[] params = new IconParams[1];
        measureIcon(icon, params);
        // Flag 0 never triggers the negative-flag skip, so only the shape and mask checks can
        // return null here.
        Bitmap shaped = BaseLiveWallpaper.drawShapedIcon(shape, icon, shapeMask, params[0], 0, provider);
        if (shaped == null) {
            return icon;
        }
        processedBitmaps.put(shaped, Boolean.TRUE);
        return shaped;
    }
}
