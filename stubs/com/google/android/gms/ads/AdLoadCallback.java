// Stand-in for the Google Mobile Ads SDK (AdMob): AdLoadCallback, told once whether a full-screen ad
// loaded. Under the stand-in only onAdFailedToLoad ever comes, with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
        Log.v("AdLoadCallback", "ad loaded: " + ad);
    }

    public void onAdFailedToLoad(LoadAdError error) {
        Log.v("AdLoadCallback", "ad not loaded: " + error);
    }

    /** Tells callback on the main thread that no ad was found, as every stand-in load ends. */
    public static void reportNoFill(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
