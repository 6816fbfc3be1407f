/*
 * Measures the opaque area of an icon. measureBounds draws the bitmap into a shared alpha-only
 * scratch bitmap and records each row's leftmost and rightmost pixel with alpha above 40. It
 * returns that area's bounding box, plus a square grown from the box centre while all four of its
 * corners stay opaque. interpolateGaps smooths the per-row edges. getInstance shares one instance
 * whose bitmap, canvas and arrays every measureBounds call reuses, so calls must not overlap.
 */
package app.freestyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.util4.DisplayUtils;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * Class to measure different attributes of a shape
 */
public final class IconShapeMeasurer {
    public static IconShapeMeasurer instance;
    public static final Object lock = new Object();

    public final Bitmap bitmap;
    public final Canvas canvas;
    public final byte[] pixels;
    public final float[] leftEdges, rightEdges;
    public final int size;

    /**
     * Creates the shared instance on first use; the lock ensures only one is built across threads,
     * and the first context passed sets size for all later callers.
     */
    public static IconShapeMeasurer getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new IconShapeMeasurer(context);
            }
        }
        return instance;
    }

    public IconShapeMeasurer(Context context) {
        // The scratch bitmap's side is twice the pixel size of 48dp.
        size = 2 * DisplayUtils.dpToPx(48, context.getResources().getDisplayMetrics());
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
        canvas = new Canvas(bitmap);
        pixels = new byte[size * size];
        int[] pixels2 = new int[size * size];
        leftEdges = new float[size];
        rightEdges = new float[size];
        Rect rect1 = new Rect();
        Rect rect2 = new Rect();
        Bitmap bitmap1 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        Paint paint2 = new Paint();
        paint2.setColor(0xFFFF0000);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        Paint paint3 = new Paint();
        paint3.setStrokeWidth(2.0f * context.getResources().getDisplayMetrics().density);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setColor(0xFF000000);
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Matrix matrix = new Matrix();
        int[] iArr = new int[size * size];
        Random random = new Random();
    }

    /**
     * Replaces the edge values between init and floor with their convex hull,
     * filling rows that have no pixels. The multiplier selects the side.
     */
    public static void interpolateGaps(int multiplier, int init, int floor, float[] values) {
        // slopes[j] keeps the slope of the outline segment that starts at row j, so the
        // backtracking below can compare against it.
        float[] slopes = new float[values.length - 1];
        int curPos = -1;
        float slope = Float.MAX_VALUE;
        for (int i = init + 1; i <= floor; ++i) {
            // Rows marked -1 had no opaque pixel; they are skipped here and filled in by a later
            // segment.
            if (values[i] <= -1) continue;
            if (slope == Float.MAX_VALUE) {
                curPos = init;
            } else {
                float newSlope = (values[i] - values[curPos]) / (i - curPos);
                // A slope change against this side's direction means the previous point lies
                // inside the outline, so curPos walks back until the segment to i fits the stored
                // slopes.
                if ((newSlope - slope) * multiplier < 0) {
                    while (curPos > init) {
                        curPos--;
                        newSlope = (values[i] - values[curPos]) / (i - curPos);
                        if ((newSlope - slopes[curPos]) * multiplier >= 0) {
                            break;
                        }
                    }
                }
            }
            slope = (values[i] - values[curPos]) / (i - curPos);
            // Rewrites the rows from curPos up to i along a straight line: values 0 at init, then
            // -1, then 4 give slope 2 and fill the gap with 2.
            for (int j = curPos; j < i; ++j) {
                slopes[j] = slope;
                values[j] = values[curPos] + (j - curPos) * slope;
            }
            curPos = i;
        }
    }

    public final Rect[] measureBounds(Bitmap bitmap) {
        Rect rect = new Rect();
        Rect rect2 = new Rect();
        Rect[] rects = {rect, rect2};
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = this.size;
        // A non-positive side, or one larger than size, is replaced by size.
        if ((w <= 0) || (h <= 0)) {
            if ((w <= 0) || (w > size)) {
                w = size;
            }
            if ((h <= 0) || (h > size)) {
                h = size;
            }
        } else if ((w > size) || (h > size)) {
            // Oversized bitmaps shrink and keep their aspect ratio, so 400×200 with size 192
            // becomes 192×96.
            int max = Math.max(w, h);
            w = size * w / max;
            h = size * h / max;
        }
        Bitmap bitmap2 = this.bitmap;
        // Clearing first keeps the previous icon's pixels out of this scan.
        bitmap2.eraseColor(0);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, w, h), null);
        bitmap = bitmap2;
        byte[] pixels = this.pixels;
        ByteBuffer buffer = ByteBuffer.wrap(pixels);
        buffer.rewind();
        bitmap.copyPixelsToBuffer(buffer);
        int index = 0, min = 1 + size;
        int max = -1;
        int topY = -1, bottomY = -1;
        // Rows in pixels are size bytes long, so after w drawn pixels the scan skips the rest of
        // the row.
        int skip = size - w;
        for (int y = 0; y < h; ++y) {
                int left = -1, right = -1;
                for (int x = 0; x < w; ++x) {
                        // Masking with 0xFF reads the byte as 0 to 255, so a stored -1 counts as
                        // 255.
                        if ((pixels[index] & 0xFF) > 40) {
                            if (left == -1) left = x;
                            right = x;
                        }
                    ++index;
                }
            index += skip;
            // Empty rows store -1 in both arrays, which interpolateGaps treats as gaps.
            leftEdges[y] = left;
            rightEdges[y] = right;
            if (left != -1) {
                if (topY == -1) topY = y;
                min = Math.min(min, left);
                max = Math.max(max, right);
                bottomY = y;
            }
        }
        // When no pixel is opaque, both rectangles are returned empty.
        if ((topY == -1) || (max == -1)) return rects;
        float[] xArray = leftEdges;
        float[] xArray2 = rightEdges;
        // Multiplier 1 shapes the left edges and -1 shapes the right ones.
        interpolateGaps(1, topY, bottomY, xArray);
        interpolateGaps(-1, topY, bottomY, xArray2);
        for (int i = 0; i < h; ++i) {
            if (xArray[i] <= -1) continue;
            float f = xArray2[i];
        }
        rect.left = min;
        rect.right = max;
        rect.top = topY;
        rect.bottom = bottomY;
        int centerX = (min + max) / 2;
        int centerY = (topY + bottomY) / 2;
        rect2.left = centerX - 1;
        rect2.right = centerX + 1;
        rect2.top = centerY - 1;
        rect2.bottom = centerY + 1;
        // Grow the inner square around the center while all its corners are opaque.
        while (rect2.left > 0 && rect2.top > 0 && (pixels[rect2.top * size + rect2.left] & 0xFF) > 40 &&
                (pixels[rect2.top * size + rect2.right] & 0xFF) > 40 &&
                (pixels[rect2.bottom * size + rect2.left] & 0xFF) > 40 &&
                (pixels[rect2.bottom * size + rect2.right] & 0xFF) > 40
        ) {
            rect2.left--;
            rect2.right++;
            rect2.top--;
            rect2.bottom++;
        }
        // rects[0] is the opaque bounding box and rects[1] is the grown inner square.
        return rects;
    }
}
