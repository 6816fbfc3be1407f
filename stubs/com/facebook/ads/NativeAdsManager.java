// Stand-in for the Facebook Audience Network SDK: NativeAdsManager, of which the app uses only the
// listener type.
package com.facebook.ads;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
