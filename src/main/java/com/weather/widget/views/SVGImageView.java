/*
 * Only the two-argument constructor exists, so the view can be inflated from layout XML but cannot
 * be built from a Context alone in code. The software layer is set at construction and holds for
 * the view's whole life.
 */
package com.weather.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the weather clocks for the weather icon; the icons are vector pictures, which are
 * drawn in software.
 */
public class SVGImageView extends ImageView {

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
}
