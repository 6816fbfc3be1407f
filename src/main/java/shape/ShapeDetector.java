/*
 * Scales an icon down to a 48 by 48 sample and takes the box of pixels with alpha above 40. Each
 * adaptive shape from ALL is drawn over that box, and the pixels where icon and shape disagree are
 * counted. The shape with the fewest disagreements wins if they are under 5% of the sample,
 * otherwise fallbackShape. Scale is the box's larger side over 48.
 */
package shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Finds an icon's opaque bounds and which mask shape its outline is closest to.
 */
public final class ShapeDetector {
    private static final int SAMPLE = 48;

    private ShapeDetector() {
    }

    /** Fills result[0] with the icon's scale and best matching shape. */
    public static void detect(Bitmap icon, ShapeInfo[] result) {
        Bitmap small = Bitmap.createScaledBitmap(icon, SAMPLE, SAMPLE, true);
        Rect bounds = new Rect(SAMPLE, SAMPLE, -1, -1);
        for (int y = 0; y < SAMPLE; y++) {
            for (int x = 0; x < SAMPLE; x++) {
                if (Color.alpha(small.getPixel(x, y)) > 40) {
                    bounds.union(x, y);
                }
            }
        }
        // When no pixel passes the alpha threshold the box stays empty, and the icon gets scale 1
        // and the fallback shape.
        if (bounds.isEmpty()) {
            result[0] = new ShapeInfo(1f, DockShape.fallbackShape);
            return;
        }
        // Width is right minus left, so adding 1 counts pixels inclusively: a box from 6 to 41
        // gives 36 / 48 = 0.75.
        float scale = Math.max(bounds.width() + 1, bounds.height() + 1) / (float) SAMPLE;
        DockShape best = DockShape.fallbackShape;
        float bestError = Float.MAX_VALUE;
        // One alpha-only bitmap and canvas are reused for every shape and cleared before each
        // draw.
        Bitmap mask = Bitmap.createBitmap(SAMPLE, SAMPLE, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (DockShape shape : DockShape.ALL) {
            if (!shape.isAdaptive()) {
                continue;
            }
            mask.eraseColor(0);
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // Each shape is drawn at the icon's box, as a square on its larger side, so only
            // differences of outline count, not of size.
            canvas.drawPath(shape.getPath(Math.max(bounds.width(), bounds.height()) + 1), paint);
            canvas.restore();
            int wrong = 0;
            for (int y = 0; y < SAMPLE; y++) {
                for (int x = 0; x < SAMPLE; x++) {
                    boolean inIcon = Color.alpha(small.getPixel(x, y)) > 40;
                    // The mask counts a pixel only at half coverage of its anti-aliased edge,
                    // while icon pixels pass at the lower alpha of 40.
                    boolean inShape = Color.alpha(mask.getPixel(x, y)) > 127;
                    if (inIcon != inShape) {
                        wrong++;
                    }
                }
            }
            // The error is a fraction of all 2304 sample pixels, so the 0.05 limit below allows at
            // most 115 disagreeing pixels.
            float error = wrong / (float) (SAMPLE * SAMPLE);
            if (error < bestError) {
                bestError = error;
                best = shape;
            }
        }
        // An outline far from every shape counts as no known shape.
        result[0] = new ShapeInfo(scale, bestError < 0.05f ? best : DockShape.fallbackShape);
    }
}
