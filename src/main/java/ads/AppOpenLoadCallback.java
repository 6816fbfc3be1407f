/*
 * Receives the result of the primary app open ad request and writes it into the shared AdMobBean.
 * On success the ad goes into bean.appOpenAd, and the wait since bean.lastLoadTime is reported in
 * whole seconds once per pending first load. On failure loadState becomes "fail" and a "-1"
 * duration is reported instead.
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
 * 开屏广告加载回调
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean bean;

    public AppOpenLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        bean.appOpenAd = ad;
        long loadTime = System.currentTimeMillis();
        // A start time must be recorded (above 0) and firstLoadPending must be set. Seconds round
        // up: 2300 ms gives 2, plus 1 for the 300 ms remainder, so "3" is reported, while exactly
        // 2000 ms reports "2".
        if (bean.lastLoadTime > 0L && bean.firstLoadPending) {
            long loadDuration = loadTime - bean.lastLoadTime;
            long durationSeconds = (int) (loadDuration / 1000);
            if (loadDuration % 1000 > 0L) durationSeconds += 1;
            AppUtils.logEvent(o0_2.l, "openapp_ad_req_time", "" + durationSeconds);
            // Clearing both values keeps a later load on the same bean from reporting a second
            // time.
            bean.lastLoadTime = -1L;
            bean.firstLoadPending = false;
        }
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
        int debugFlag = Defaults.UNSET;
        o0_2.a(o0_2.l, "daily_req_ad_no_filled");
        // Unlike success, failure clears only firstLoadPending and leaves lastLoadTime as it was.
        if (bean.lastLoadTime > 0L && bean.firstLoadPending) {
            AppUtils.logEvent(o0_2.l, "openapp_ad_req_time", "-1");
            bean.firstLoadPending = false;
        }
    }
}
