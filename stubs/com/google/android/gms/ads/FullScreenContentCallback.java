// Stand-in for the Google Mobile Ads SDK (AdMob): FullScreenContentCallback. The stand-in never
// shows an ad, so these are only called by the app's own code; by default they note the event in
// the log.
package com.google.android.gms.ads;

import android.util.Log;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
        Log.v("FullScreenContent", "dismissed");
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
        Log.v("FullScreenContent", "failed to show: " + error);
    }

    public void onAdShowedFullScreenContent() {
        Log.v("FullScreenContent", "showed");
    }
}
