/*
 * Counterpart of AppOpenLoadCallback for a second app open slot. It times requests with
 * lastRequestTime and secondLoadPending and keeps its state in secondaryAppOpenStatus ("suc" or
 * "fail"). A loaded ad is stored in secondaryAppOpenAd with its arrival time, and the
 * "daily_req_ad_filled" or "daily_req_ad_no_filled" key is handed to o0_2.a. The request duration
 * is reported at most once per pending window.
 */
package ads;

import app.util3.Defaults;
import com.android.billingclient.api.o0_2;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.wallpaper3.AppUtils;

import java.util.Objects;

/**
 * 开屏广告预加载回调
 */
public final class AppOpenPreloadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean bean;

    public AppOpenPreloadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        bean.secondaryAppOpenAd = ad;
        bean.secondaryAppOpenStatus = "suc";
        // appOpenLoadTime keeps the moment this ad arrived, separate from lastRequestTime, which
        // is reset below after the report.
        bean.appOpenLoadTime = System.currentTimeMillis();
        int debugFlag = Defaults.UNSET;
        o0_2.a(o0_2.l, "daily_req_ad_filled");
        long loadTime = System.currentTimeMillis();
        // Same round-up rule as the primary slot: 999 ms gives 0 whole seconds plus 1, so "1" is
        // reported. A lastRequestTime of -1, as set after a report, is skipped.
        if (bean.lastRequestTime > 0L && bean.secondLoadPending) {
            long loadDuration = loadTime - bean.lastRequestTime;
            int durationSeconds = (int) (loadDuration / 1000);
            if (loadDuration % 1000L > 0L) durationSeconds++;
            AppUtils.logEvent(o0_2.l, "openapp_ad_req_time", "" + durationSeconds);
            bean.lastRequestTime = -1L;
            bean.secondLoadPending = false;
        }
        bean.onAdsLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        bean.secondaryAppOpenStatus = "fail";
        // 仅求值，结果未使用
        adError.getMessage();
        Objects.toString(adError.getCause());
        adError.getCode();
        int debugFlag = Defaults.UNSET;
        o0_2.a(o0_2.l, "daily_req_ad_no_filled");
        // Failure reports "-1" and clears only secondLoadPending, leaving lastRequestTime in
        // place.
        if (bean.lastRequestTime > 0L && bean.secondLoadPending) {
            AppUtils.logEvent(o0_2.l, "openapp_ad_req_time", "-1");
            bean.secondLoadPending = false;
        }
    }
}
