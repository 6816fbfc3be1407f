// Stand-in for the Google Mobile Ads SDK (AdMob): RewardedInterstitialAd. load never fills: the callback hears
// "no fill" on the main thread, so no rewarded-interstitial ad is ever made or shown.
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class RewardedInterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        AdLoadCallback.reportNoFill(callback);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
