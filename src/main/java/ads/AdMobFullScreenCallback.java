/*
 * Keeps an AdMobBean's state in step with the life of its full-screen ad. On show, it clears the
 * bean's interstitial, rewarded-interstitial and app-open references, resets loadState to none and
 * lastLoadTime to -1, and passes daily_show_ad to o0_2.a. On dismissal, it calls the close
 * listener and then clears it. The static AdMobBean.thirdAppShown flag is true while an
 * interstitial is on screen.
 */
package ads;

import android.text.TextUtils;

import com.android.billingclient.api.o0_2;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import app.task2.DelayedTask;
import app.util3.Defaults;

public final class AdMobFullScreenCallback extends FullScreenContentCallback {
   public final AdMobBean bean;

   public AdMobFullScreenCallback(AdMobBean bean) {
      this.bean = bean;
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      super.onAdDismissedFullScreenContent();
      BaseAd ad = this.bean;
      Objects.toString(ad.closeListener);
      // The listener is called and then set to null below, so one registration serves a single
      // dismissal.
      AdCloseListener listener = ad.closeListener;
      if (listener != null) {
         listener.onAdClosed();
      }

      if (TextUtils.equals("interstitial", ad.adType)) {
         AdMobBean.thirdAppShown = false;
      }

      ad.closeListener = null;
      // Only app_open and reward_interstitial dismissals schedule a DelayedTask with mode 11, 2000
      // ms later; interstitials schedule nothing.
      if (TextUtils.equals(ad.adType, "app_open") || TextUtils.equals(ad.adType, "reward_interstitial")) {
         o0_2.e(o0_2.l).getClass();
         o0_2.h.postDelayed(new DelayedTask(this, 11), 2000L);
      }

   }

   @Override
   public final void onAdFailedToShowFullScreenContent(AdError error) {
      super.onAdFailedToShowFullScreenContent(error);
      BaseAd ad = this.bean;
      String place = ad.placeName;
      Objects.toString(error);
      int level = Defaults.UNSET;
      // A failed show only resets loadState; the stored ad objects are kept as they were.
      ad.loadState = "none";
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      super.onAdShowedFullScreenContent();
      AdMobBean ad = this.bean;
      String place = ad.placeName;
      int level = Defaults.UNSET;
      ad.interstitialAd = null;
      ad.rewardedInterstitialAd = null;
      ad.appOpenAd = null;
      if (TextUtils.equals("interstitial", ad.adType)) {
         AdMobBean.thirdAppShown = true;
      }

      ad.loadState = "none";
      ad.lastLoadTime = -1L;
      o0_2.a(o0_2.l, "daily_show_ad");
   }
}
