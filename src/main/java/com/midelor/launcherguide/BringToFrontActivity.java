/*
 * Sends the close action, limited to this package, so that any open guide hint finishes itself,
 * and then finishes at once without setting any content.
 */
package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started from the settings page when it resumes: it closes at once, which brings the settings
 * task back in front of the guide overlays left over from the default-launcher flow.
 */
public class BringToFrontActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(new android.content.Intent(GuideSetDefaultActivity.ACTION_CLOSE_GUIDE)
                .setPackage(getPackageName()));
        finish();
    }
}
