// Replacement of Material SwitchMaterial: a SwitchCompat (platform Switch) under its Material name.
package com.google.android.material.switchmaterial;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Plain SwitchCompat behaviour in this stub, without the Material thumb and track tinting.
 */
public class SwitchMaterial extends androidx.appcompat.widget.SwitchCompat {
    public SwitchMaterial(Context context) {
        super(context);
    }

    public SwitchMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchMaterial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
