// Stand-in for the Google Mobile Ads SDK (AdMob): NativeAd. The stand-in never fills, so no native
// ad object is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
