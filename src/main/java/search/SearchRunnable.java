/*
 * Both static methods find the icon's visible bounds and stretch that area over a new bitmap the
 * full size of the icon. They differ only when the visible part already fills the icon:
 * transformIcon still redraws it, while normalizeIcon answers with null.
 */
package search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.gallerio.launcher.graphics.IconNormalizer;

/**
 * Icon shape helper of the icon cache: it fits an icon's visible part to the whole icon square, so
 * that a shape mask drawn over it has no empty margin.
 */
public class SearchRunnable {
    public final Context context;
    public final int iconSize;

    public SearchRunnable(Context context, int iconSize) {
        this.context = context;
        this.iconSize = iconSize;
    }

    /** The icon's visible part scaled to fill its square, or null when the icon shows nothing. */
    public static Bitmap transformIcon(Bitmap icon) {
        Rect bounds = IconNormalizer.visibleBounds(icon);
        return bounds == null ? null : fill(icon, bounds);
    }

    /** The icon with its transparent margin cut away, or null when it has none (or shows nothing). */
    public static Bitmap normalizeIcon(Bitmap icon) {
        Rect bounds = IconNormalizer.visibleBounds(icon);
        // Null here also covers a visible part that already fills the icon, leaving nothing to
        // trim.
        if (bounds == null || (bounds.width() == icon.getWidth() && bounds.height() == icon.getHeight())) {
            return null;
        }
        return fill(icon, bounds);
    }

    private static Bitmap fill(Bitmap icon, Rect bounds) {
        Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        // Stretches the bounds over the whole square with bitmap filtering; for example, an 80x80
        // visible area at (10,10) in a 100x100 icon is scaled by 1.25.
        new Canvas(out).drawBitmap(icon, bounds, new Rect(0, 0, out.getWidth(), out.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
