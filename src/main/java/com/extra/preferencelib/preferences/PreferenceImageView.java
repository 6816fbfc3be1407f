/*
 * An ImageView for preference icons whose XML constructors switch on bound adjustment and centred
 * fitting, so the icon keeps its aspect ratio and is never cropped.
 */
package com.extra.preferencelib.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The icon view of a preference row; it keeps the icon's aspect and never grows past its bounds.
 */
public class PreferenceImageView extends ImageView {

    public PreferenceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adjusting view bounds lets the view shrink to the drawable's aspect ratio inside its
        // size limits, and FIT_CENTER scales the whole icon into the view without cropping.
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
