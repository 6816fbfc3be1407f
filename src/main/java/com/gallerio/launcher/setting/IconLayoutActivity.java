package com.gallerio.launcher.setting;

import android.app.Activity;

/**
 * Host of the dock colour picker that QuickAction opens; the picked colour is stored by
 * IconLayoutActivity$8.
 */
public class IconLayoutActivity extends Activity {

    // Starting progress of the colour preview.
    public static final int DEFAULT_INT = 0;
}
