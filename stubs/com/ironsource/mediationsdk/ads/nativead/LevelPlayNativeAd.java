// Stand-in for the IronSource (LevelPlay) ads SDK: LevelPlayNativeAd. The stand-in fills no native ad;
// c is the listener its load result goes to.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {

    /** Told how a native ad's load ended and of clicks on it. */
    public interface Listener {
        void onAdLoadFailed(LevelPlayNativeAd nativeAd, IronSourceError error);

        void onAdClicked(LevelPlayNativeAd nativeAd, AdInfo adInfo);
    }

    public Listener c;

    public LevelPlayNativeAd(Listener listener) {
        c = listener;
    }
}
