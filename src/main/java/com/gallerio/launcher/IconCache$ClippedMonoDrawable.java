/*
 * Wraps a monochrome layer in an inset drawable. On each draw it clips the canvas to the mask of a
 * black-filled adaptive icon sized to the same bounds, then draws the layer.
 */
package com.gallerio.launcher;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * A layered icon's monochrome layer drawn at the size of the whole icon and cut to the system's
 * icon shape.
 */
public class IconCache$ClippedMonoDrawable extends InsetDrawable {
    private final AdaptiveIconDrawable mShape = new AdaptiveIconDrawable(new ColorDrawable(Color.BLACK), null);

    public IconCache$ClippedMonoDrawable(Drawable monoLayer) {
        // Layers are 108dp with the 72dp icon in the middle: the negative inset brings the middle
        // to the drawable's bounds.
        super(monoLayer, -AdaptiveIconDrawable.getExtraInsetFraction());
    }

    @Override
    public void draw(Canvas canvas) {
        mShape.setBounds(getBounds());
        // Save and restore keep the clip from affecting whatever the canvas draws next.
        int saveCount = canvas.save();
        canvas.clipPath(mShape.getIconMask());
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
