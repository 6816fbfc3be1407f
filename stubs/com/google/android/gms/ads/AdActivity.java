// Stand-in for the Google Mobile Ads SDK (AdMob): AdActivity, the screen that shows a full-screen
// ad. The stand-in has no ad to show, so it closes as soon as it opens.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

public final class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
