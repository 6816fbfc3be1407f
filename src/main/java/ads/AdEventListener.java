/*
 * Relays AdListener events into the shared AdMobBean. A successful load calls bean.onAdsLoaded and
 * a failed load sets loadState to "fail". An impression or a close sets loadState back to "none",
 * and a close also notifies the bean's closeListener.
 */
package ads;

import app.util3.Defaults;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

/**
 * 广告事件监听
 */
public final class AdEventListener extends AdListener {
    public final AdMobBean bean;

    public AdEventListener(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        bean.onAdsLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // 仅求值，结果未使用
        Objects.toString(adError);
        int debugFlag = Defaults.UNSET;
        bean.loadState = "fail";
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        bean.loadState = "none";
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (bean.closeListener != null) {
            bean.closeListener.onAdClosed();
        }
        // With lastLoadTime at -1, the timing checks in AppOpenLoadCallback (which need a value
        // above 0) skip their report until a new start time is stored.
        bean.lastLoadTime = -1L;
        bean.loadState = "none";
    }
}
