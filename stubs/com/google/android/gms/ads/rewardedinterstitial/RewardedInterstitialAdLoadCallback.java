// Stand-in for the Google Mobile Ads SDK (AdMob): RewardedInterstitialAdLoadCallback, told whether a rewarded-interstitial ad loaded
// (under the stand-in: never).
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
