/*
 * Lets a child of this FrameLayout be shifted by a pixel offset that is kept in its layout params
 * rather than on the view itself.
 */
package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame for a layered clock: each layer is placed by its margins and size, then moved by the
 * translation of its ParallaxLayoutParams.
 */
public class ParallaxLayout extends FrameLayout {

    public ParallaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Translation is set after the normal layout on every layout pass. Any translation set on
        // a layer some other way is overwritten by its params.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            // Children with plain FrameLayout params, which XML inflation gives them, are left
            // where the frame put them.
            if (getChildAt(i).getLayoutParams() instanceof ParallaxLayoutParams) {
                ParallaxLayoutParams lp = (ParallaxLayoutParams) getChildAt(i).getLayoutParams();
                getChildAt(i).setTranslationX(lp.translationX);
                getChildAt(i).setTranslationY(lp.translationY);
            }
        }
    }

    /** Layout params of one layer; the translation is in pixels. */
    public static class ParallaxLayoutParams extends FrameLayout.LayoutParams {
        public int translationX;
        public int translationY;

        public ParallaxLayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }
    }
}
