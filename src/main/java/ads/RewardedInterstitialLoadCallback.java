/*
 * Receives a rewarded interstitial load result for the shared AdMobBean. Success stores the ad
 * with the bean's full-screen callback attached and then calls onAdsLoaded. Failure sets loadState
 * to "fail" and hands "daily_req_ad_no_filled" to o0_2.a.
 */
package ads;

import app.util3.Defaults;
import com.android.billingclient.api.o0_2;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;

/**
 * 激励插屏广告加载回调
 */
public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdMobBean bean;

    public RewardedInterstitialLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        super.onAdLoaded(ad);
        bean.rewardedInterstitialAd = ad;
        // The callback is attached before onAdsLoaded, so anything that reacts to the load and
        // shows the ad already routes show and dismiss events to bean.fullScreenCallback.
        bean.rewardedInterstitialAd.setFullScreenContentCallback(bean.fullScreenCallback);
        bean.onAdsLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        bean.loadState = "fail";
        // 仅求值，结果未使用
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        bean.toString();
        int debugFlag = Defaults.UNSET;
        o0_2.a(o0_2.l, "daily_req_ad_no_filled");
    }
}
