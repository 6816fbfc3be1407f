/*
 * Handles the show lifecycle of a full-screen ad for the shared AdMobBean. Showing clears the
 * secondary app open ad and its status, so the bean no longer holds the ad that was shown. A
 * failed show only resets that status. Dismissal notifies and drops the closeListener, then
 * schedules an AdMobTask on o0_2.h two seconds later.
 */
package ads;

import app.util3.Defaults;
import com.android.billingclient.api.o0_2;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

/**
 * 全屏广告内容回调
 */
public final class FullScreenContentListener extends FullScreenContentCallback {
    public final AdMobBean bean;

    public FullScreenContentListener(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // 仅求值，结果未使用
        Objects.toString(bean.closeListener);
        if (bean.closeListener != null) {
            bean.closeListener.onAdClosed();
        }
        // The listener is cleared after one call, so each registered closeListener hears at most
        // one dismissal.
        bean.closeListener = null;
        // Calling getClass on the result throws NullPointerException if o0_2.e(o0_2.l) returns
        // null, before the task is posted.
        o0_2.e(o0_2.l).getClass();
        o0_2.h.postDelayed(new AdMobTask(bean, 0), 2000L);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // 仅求值，结果未使用
        Objects.toString(adError);
        int debugFlag = Defaults.UNSET;
        // A failed show leaves secondaryAppOpenAd in place and only sets its status to "none".
        bean.secondaryAppOpenStatus = "none";
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        int debugFlag = Defaults.UNSET;
        bean.secondaryAppOpenAd = null;
        bean.secondaryAppOpenStatus = "none";
        // Setting lastLoadTime to -1 also disarms the primary-slot timing check, which needs a
        // value above 0.
        bean.lastLoadTime = -1L;
        o0_2.a(o0_2.l, "daily_show_ad");
    }
}
