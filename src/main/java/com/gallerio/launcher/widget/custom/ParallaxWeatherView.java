/*
 * Hosts one ParallaxBeachWeatherWidgetView and replaces it with a freshly built one whenever
 * updateType receives a new, non-empty type string.
 */
package com.gallerio.launcher.widget.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ParallaxWeatherView extends BasicWidget {

    /**
     * The last type applied; it starts as null, so the first non-empty type always rebuilds the
     * child.
     */
    private String mType;
    ParallaxBeachWeatherWidgetView parallaxBeachWeatherWidgetView;

    public ParallaxWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parallaxBeachWeatherWidgetView = new ParallaxBeachWeatherWidgetView(context);
        addView(parallaxBeachWeatherWidgetView);
    }

    @Override
    public final void updateAppWidgetSize(Object newOptions, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        invalidate();
    }

    @Override
    public final void updateType(String type) {
        // An empty type, or one equal to the current type, keeps the existing child.
        if (TextUtils.isEmpty(type) || TextUtils.equals(type, mType)) {
            return;
        }
        mType = type;
        if (parallaxBeachWeatherWidgetView != null) {
            removeView(parallaxBeachWeatherWidgetView);
            parallaxBeachWeatherWidgetView = null;
        }
        // The static tempType field is shared by all instances and is assigned before the new
        // child is constructed.
        ParallaxBeachWeatherWidgetView.tempType = mType;
        parallaxBeachWeatherWidgetView = new ParallaxBeachWeatherWidgetView(getContext());
        addView(parallaxBeachWeatherWidgetView);
    }
}
