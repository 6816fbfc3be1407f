/*
 * Finishes in onCreate before any content is set, so if it is launched it closes without showing
 * anything.
 */
package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second HOME entry, disabled in the manifest. Enabling it for a moment makes the system forget
 * its default launcher, so the chooser appears again; if it is ever opened it just closes.
 */
public class HomeReset extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
