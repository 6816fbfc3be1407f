// Replacement of androidx.palette Palette: picks the dominant colour of a bitmap from a histogram
// of its pixels quantised to 5 bits per channel (the bitmap is scaled down first).
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class Palette {
    private final int mDominantColor;
    private final int mPopulation;

    private Palette(int dominantColor, int population) {
        mDominantColor = dominantColor;
        mPopulation = population;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /** The colour of the most populous bucket, or defaultColor when the bitmap had no opaque pixels. */
    public int getDominantColor(int defaultColor) {
        return mPopulation > 0 ? mDominantColor : defaultColor;
    }

    public static final class Builder {
        private static final int MAX_AREA = 112 * 112;
        private final Bitmap mBitmap;

        Builder(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            mBitmap = bitmap;
        }

        public Palette generate() {
            Bitmap bitmap = mBitmap;
            int area = bitmap.getWidth() * bitmap.getHeight();
            if (area > MAX_AREA) {
                double scale = Math.sqrt(MAX_AREA / (double) area);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), false);
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (bitmap != mBitmap) bitmap.recycle();
            // bucket -> {count, sumR, sumG, sumB}
            Map<Integer, long[]> buckets = new HashMap<>();
            long[] best = null;
            // Each 15-bit bucket counts as one colour here, taken as the average of its pixels;
            // androidx splits colours by median cut into at most 16 swatches and by default drops
            // near-black and near-white ones.
            for (int pixel : pixels) {
                if (Color.alpha(pixel) < 128) continue;
                int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
                int key = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
                long[] bucket = buckets.get(key);
                if (bucket == null) buckets.put(key, bucket = new long[4]);
                bucket[0]++;
                bucket[1] += r;
                bucket[2] += g;
                bucket[3] += b;
                if (best == null || bucket[0] > best[0]) best = bucket;
            }
            if (best == null) return new Palette(0, 0);
            return new Palette(Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0])),
                    (int) best[0]);
        }
    }
}
