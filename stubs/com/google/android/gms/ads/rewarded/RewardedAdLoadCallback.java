// Stand-in for the Google Mobile Ads SDK (AdMob): RewardedAdLoadCallback, told whether a rewarded ad loaded
// (under the stand-in: never).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
