/*
 * An ImageView that, while AppUtils.FLAG_ENABLED is set, draws its drawable clipped to a rounded
 * rectangle. The constructor takes the radius from a dimension resource. onDraw builds the clip
 * path on first use and caches it in clipPath, then applies padding and the image matrix inside a
 * save/restore pair.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.parallax.R;

import app.wallpaper3.AppUtils;

public class RoundRectImageView extends ImageView {

    public int cornerRadius = 14;
    public final int cornerRadiusTopRight = 14;
    public final int cornerRadiusBottomRight = 14;
    public final int cornerRadiusBottomLeft = 14;

    public Path clipPath;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Replaces the default 14 with the resource value, truncated to whole pixels.
        cornerRadius = (int)context.getResources().getDimension(R.dimen.preview_corner);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!AppUtils.FLAG_ENABLED) {
            super.onDraw(canvas);
            return;
        }

        final Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        if (d.getIntrinsicWidth() == 0 || d.getIntrinsicHeight() == 0) {
            return; // nothing to draw (empty bounds)
        }
        Matrix matrix = getImageMatrix();

        if (matrix == null && getPaddingTop() == 0 && getPaddingTop() == 0) {
            d.draw(canvas);
        } else {
            // The count is taken before save() so that restoreToCount undoes the clip, translation
            // and matrix together.
            int saveCount = canvas.getSaveCount();
            canvas.save();

            // The path is built from the current width and height and reused while clipPath stays
            // non-null; setting it to null forces a rebuild, for instance after a size change.
            if (clipPath == null) {
                float topLeftRadius = cornerRadius;
                float bottomLeftRadius = cornerRadius;
                float bottomRightRadius = cornerRadius;
                // A zero resource radius falls back to the constant 14 for these corners.
                if (cornerRadius == 0) {
                    topLeftRadius = cornerRadiusTopRight;
                    bottomLeftRadius = cornerRadiusBottomLeft;
                    bottomRightRadius = cornerRadiusBottomRight;
                }
                int width = getWidth();
                int height = getHeight();

                clipPath = new Path();
                clipPath.reset();
                // Traces the outline counter-clockwise from the top edge; each corner is a
                // quadratic curve whose control point is the view's corner.
                clipPath.moveTo(topLeftRadius, 0);
                clipPath.quadTo(0, 0, 0, topLeftRadius);
                clipPath.lineTo(0, height - bottomLeftRadius);
                clipPath.quadTo(0, height, bottomLeftRadius, height);
                clipPath.lineTo(width - bottomLeftRadius, height);
                clipPath.quadTo(width, height, width, height - bottomLeftRadius);
                clipPath.lineTo(width, bottomRightRadius);
                clipPath.quadTo(width, 0, width - bottomRightRadius, 0);
                clipPath.lineTo(topLeftRadius, 0);

                clipPath.close();
            }
            canvas.clipPath(clipPath);

            // Padding and matrix are applied after clipping, so the clip stays in view coordinates
            // while the drawable is offset and scaled inside it.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (matrix != null) {
                canvas.concat(matrix);
            }
            d.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
