// Replacement of Material MaterialCheckBox: the platform CheckBox under its Material name.
package com.google.android.material.checkbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Plain platform CheckBox in this stub, without the theme-colour tinting that Material's class
 * applies.
 */
public class MaterialCheckBox extends android.widget.CheckBox {
    public MaterialCheckBox(Context context) {
        super(context);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
