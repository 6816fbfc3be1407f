package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the native-ad card (gnt_ad_native_layout); its close button hides it.
 */
public class NativeRootView extends FrameLayout {

    public NativeRootView(Context context) {
        super(context);
    }

    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
