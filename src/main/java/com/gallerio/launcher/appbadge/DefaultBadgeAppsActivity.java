package com.gallerio.launcher.appbadge;

import android.app.Activity;

/** The badge settings' app list, reached from the launcher settings page. */
public class DefaultBadgeAppsActivity extends Activity {

    // Read before the screen is opened, so the class is set up first.
    public static final int INIT_MARKER = 0;
}
