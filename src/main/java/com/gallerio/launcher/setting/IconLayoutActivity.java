/*
 * Builds its screen in code rather than from a layout: one padded text row, set as the whole
 * content view, whose click listener is a QuickAction$3$1 given the value 1, this activity and the
 * dock background colour key.
 */
package com.gallerio.launcher.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welrovan.parallax.R;

/**
 * Host of the dock colour picker that QuickAction opens; the picked colour is stored by
 * IconLayoutActivity$8.
 */
public class IconLayoutActivity extends Activity {

    // Starting progress of the colour preview.
    public static final int DEFAULT_INT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dock colour row: a tap opens the colour picker for its key (QuickAction$3$1's picker branch)
        TextView dockColor = new TextView(this);
        dockColor.setText(R.string.pref_dock_bg_color_title);
        dockColor.setTextSize(18);
        // 16 dp converted to pixels, e.g. 32 px on each side at density 2.0.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        dockColor.setPadding(pad, pad, pad, pad);
        dockColor.setOnClickListener(new QuickAction$3$1(1, this, "ui_dock_background_color"));
        setContentView(dockColor);
    }
}
