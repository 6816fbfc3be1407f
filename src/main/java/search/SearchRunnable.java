package search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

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
        Rect bounds = visibleBounds(icon);
        return bounds == null ? null : fill(icon, bounds);
    }

    /** The icon with its transparent margin cut away, or null when it has none (or shows nothing). */
    public static Bitmap normalizeIcon(Bitmap icon) {
        Rect bounds = visibleBounds(icon);
        if (bounds == null || (bounds.width() == icon.getWidth() && bounds.height() == icon.getHeight())) {
            return null;
        }
        return fill(icon, bounds);
    }

    private static Rect visibleBounds(Bitmap icon) {
        int w = icon.getWidth(), h = icon.getHeight();
        int[] pixels = new int[w * h];
        icon.getPixels(pixels, 0, w, 0, 0, w, h);
        Rect bounds = null;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[y * w + x] >>> 24) > 40) {
                    if (bounds == null) {
                        bounds = new Rect(x, y, x + 1, y + 1);
                    } else {
                        bounds.union(x, y, x + 1, y + 1);
                    }
                }
            }
        }
        return bounds;
    }

    private static Bitmap fill(Bitmap icon, Rect bounds) {
        Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(icon, bounds, new Rect(0, 0, out.getWidth(), out.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
