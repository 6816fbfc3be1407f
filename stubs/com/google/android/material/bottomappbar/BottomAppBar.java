// Replacement of Material BottomAppBar: a toolbar docked at the bottom; a is the posted step that
// lays a view out again once the bar has changed size.
package com.google.android.material.bottomappbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class BottomAppBar extends Toolbar {
    public BottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void a(View view) {
        view.requestLayout();
    }
}
