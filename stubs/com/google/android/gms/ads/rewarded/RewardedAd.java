// Stand-in for the Google Mobile Ads SDK (AdMob): RewardedAd. load never fills: the callback hears
// "no fill" on the main thread, so no rewarded ad is ever made or shown.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdLoadCallback.reportNoFill(callback);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
