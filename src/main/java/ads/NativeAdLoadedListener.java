/*
 * Handles a native ad arriving by notifying the shared AdMobBean and placing the ad at the front
 * of its nativeAds.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * 原生广告加载成功监听
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobBean bean;

    public NativeAdLoadedListener(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // onAdsLoaded runs before the new ad is added, so code it triggers does not yet see this
        // ad in nativeAds.
        bean.onAdsLoaded();
        bean.nativeAds.addFirst(nativeAd);
    }
}
