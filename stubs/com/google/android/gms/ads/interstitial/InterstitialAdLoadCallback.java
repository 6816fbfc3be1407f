// Stand-in for the Google Mobile Ads SDK (AdMob): InterstitialAdLoadCallback, told whether a interstitial ad loaded
// (under the stand-in: never).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
