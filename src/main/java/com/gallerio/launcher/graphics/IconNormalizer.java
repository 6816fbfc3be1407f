/*
 * Measures an icon's visible pixels to find the scale that shrinks large, filled shapes toward the
 * visible area of a standard icon. It also finds the transparent margins around a bitmap's visible
 * content. One shared instance owns a scratch bitmap twice the icon size. getScale draws each
 * drawable into that bitmap, so it is synchronized on the instance. The static helpers allocate
 * their own pixel arrays but use the same alpha threshold.
 */
package com.gallerio.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.gallerio.launcher.LauncherAppState;

/**
 * Measures how much of an icon's square its visible (non-transparent) pixels cover, so that icons
 * of different shapes are scaled to look the same size.
 */
public class IconNormalizer {
    /** Visible area of a full square icon after scaling; a circle of 92% fills about the same. */
    private static final float MAX_SQUARE_AREA_FACTOR = 375.0f / 576;
    /**
     * Pixels with alpha at or below 40 (out of 255) count as transparent, so faint shadows and
     * soft edges do not widen the bounds.
     */
    private static final int MIN_VISIBLE_ALPHA = 40;
    private static final Object LOCK = new Object();
    /**
     * Created on first use from the first context passed in; its scratch size is fixed from then
     * on.
     */
    private static IconNormalizer sInstance;

    private final int mMaxSize;
    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private final int[] mPixels;

    private IconNormalizer(Context context) {
        // The scratch area is twice the icon bitmap size, for example 192 px for 96 px icons;
        // larger drawables are scaled down into it.
        mMaxSize = LauncherAppState.getIDP(context).iconBitmapSize * 2;
        mBitmap = Bitmap.createBitmap(mMaxSize, mMaxSize, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mPixels = new int[mMaxSize * mMaxSize];
    }

    public static IconNormalizer getInstance(Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new IconNormalizer(context);
            }
            return sInstance;
        }
    }

    /**
     * The scale that brings the drawable's visible area to that of a normal icon; fills outBounds
     * (when given) with the visible bounds as fractions of the drawable's size.
     */
    public synchronized float getScale(Drawable d, RectF outBounds) {
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        // A missing intrinsic size falls back to the scratch size on that axis, and the other axis
        // is only capped. For example, width -1 with height 50 gives mMaxSize x 50.
        if (width <= 0 || height <= 0) {
            width = width <= 0 || width > mMaxSize ? mMaxSize : width;
            height = height <= 0 || height > mMaxSize ? mMaxSize : height;
        } else if (width > mMaxSize || height > mMaxSize) {
            int max = Math.max(width, height);
            width = mMaxSize * width / max;
            height = mMaxSize * height / max;
        }
        // Clears the pixels left by the previous drawable.
        mBitmap.eraseColor(0);
        // The drawable's bounds are left at this size after the call.
        d.setBounds(0, 0, width, height);
        d.draw(mCanvas);
        // The stride is mMaxSize, so the index y * mMaxSize + x below addresses the same row
        // layout.
        mBitmap.getPixels(mPixels, 0, mMaxSize, 0, 0, width, height);
        // Starts inverted (left past right), so the first visible pixel sets all four edges. If it
        // is still inverted afterwards, nothing was visible.
        Rect bounds = new Rect(width, height, -1, -1);
        long area = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((mPixels[y * mMaxSize + x] >>> 24) > MIN_VISIBLE_ALPHA) {
                    area++;
                    bounds.union(x, y);
                }
            }
        }
        if (bounds.right < bounds.left) {
            // A fully transparent drawable is left unscaled, and outBounds is not touched.
            return 1;
        }
        if (outBounds != null) {
            // The right and bottom margins count from the pixel after the last visible one. For
            // example, visible columns 10 to 89 out of 100 give a left of 0.1 and a right of 0.1.
            outBounds.set((float) bounds.left / width, (float) bounds.top / height,
                    1 - (float) (bounds.right + 1) / width, 1 - (float) (bounds.bottom + 1) / height);
        }
        float areaRatio = (float) area / (width * height);
        // Only icons covering more than 375/576 (about 65%) of their square shrink, by the square
        // root so that the area matches. A full square (ratio 1) gets about 0.807, which brings
        // its visible area to about 65%.
        float scaleRequired = areaRatio > MAX_SQUARE_AREA_FACTOR ? (float) Math.sqrt(MAX_SQUARE_AREA_FACTOR / areaRatio) : 1;
        return Math.min(1, scaleRequired);
    }

    /**
     * The bounds of the visible pixels of the bitmap: [0] the box they fill, [1] the transparent
     * margin on each side of it.
     */
    public Rect[] getMinBound(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Rect bounds = visibleBounds(bitmap);
        if (bounds == null) {
            // A fully transparent bitmap reports its whole area with zero margins.
            bounds = new Rect(0, 0, w, h);
        }
        // The second rect holds margins, not coordinates. For a 100x100 bitmap with a visible box
        // of (10,20)-(90,95), the margins are left 10, top 20, right 10 and bottom 5.
        return new Rect[]{bounds, new Rect(bounds.left, bounds.top, w - bounds.right, h - bounds.bottom)};
    }

    /** The box the bitmap's visible pixels fill, or null when none is visible. */
    public static Rect visibleBounds(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Rect bounds = new Rect(w, h, -1, -1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[y * w + x] >>> 24) > MIN_VISIBLE_ALPHA) {
                    bounds.union(x, y);
                }
            }
        }
        if (bounds.right < bounds.left) {
            return null;
        }
        // Made exclusive, so width() and height() give pixel counts.
        bounds.right++;
        bounds.bottom++;
        return bounds;
    }

    /** The transparent margin around the visible part of a finished icon. */
    public static Rect computeIconPadding(Context context, Bitmap icon) {
        // The shared instance is used only for getMinBound, which reads no instance state.
        return getInstance(context).getMinBound(icon)[1];
    }
}
