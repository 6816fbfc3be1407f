// Stand-in for the Google Mobile Ads SDK (AdMob): AdListener for native ads. Under the stand-in only
// onAdFailedToLoad ever comes, with "no fill"; by default each event is noted in the log.
package com.google.android.gms.ads;

import android.util.Log;

public abstract class AdListener {

    public void onAdLoaded() {
        Log.v("AdListener", "loaded");
    }

    public void onAdFailedToLoad(LoadAdError error) {
        Log.v("AdListener", "failed to load: " + error);
    }

    public void onAdImpression() {
        Log.v("AdListener", "impression");
    }

    public void onAdClicked() {
        Log.v("AdListener", "clicked");
    }

    public void onAdClosed() {
        Log.v("AdListener", "closed");
    }
}
