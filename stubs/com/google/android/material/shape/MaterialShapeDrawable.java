// Replacement of Material MaterialShapeDrawable: a rounded-rectangle drawable (fill, stroke, corner
// size) drawn by the platform GradientDrawable.
package com.google.android.material.shape;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

public class MaterialShapeDrawable extends GradientDrawable {
    private float mCornerSize;

    public MaterialShapeDrawable() {
        setShape(RECTANGLE);
    }

    public void setCornerSize(float cornerSize) {
        mCornerSize = cornerSize;
        setCornerRadius(cornerSize);
    }

    public void setStroke(float strokeWidth, int strokeColor) {
        // The width is rounded to whole pixels, so 1.5 gives 2; Material keeps fractional stroke
        // widths.
        super.setStroke(Math.round(strokeWidth), strokeColor);
    }
}
