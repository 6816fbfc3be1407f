/*
 * An icon view for settings preferences that tints its image with the preference icon color when
 * it is attached.
 */
package com.gallerio.launcher.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.extra.preferencelib.preferences.PreferenceImageView;
import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;

/**
 * This class will color the settings preference icons based on a flag
 */
public class QPreferenceImageView extends PreferenceImageView {

    /**
     * Both constructors set this to true, so the tint depends only on IS_O_LAUNCHER.
     */
    public final boolean filterColor;

    public QPreferenceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterColor = true;
    }

    public QPreferenceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        filterColor = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the tint.
        if(filterColor && Utilities.IS_O_LAUNCHER)
            setColorFilter(getResources().getColor(R.color.setting_pref_icon_color), PorterDuff.Mode.SRC_IN);
    }
}
