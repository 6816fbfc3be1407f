/*
 * Records the outcome of an AdMob interstitial request on the given AdMobBean. A failure sets
 * loadState to fail and passes daily_req_ad_no_filled to o0_2.a. A success stores the
 * InterstitialAd, attaches the bean's fullScreenCallback, and calls BaseAd.onAdFilled, which sets
 * loadState to suc and stamps lastFilledTime.
 */
package ads;

import com.android.billingclient.api.o0_2;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

import app.util3.Defaults;

public final class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {
   public final AdMobBean bean;

   public AdMobInterstitialLoadCallback(AdMobBean bean) {
      this.bean = bean;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      super.onAdFailedToLoad(error);
      BaseAd ad = this.bean;
      ad.loadState = "fail";
      error.getDomain();
      error.getMessage();
      Objects.toString(error.getCause());
      error.getCode();
      ad.toString();
      int level = Defaults.UNSET;
      o0_2.a(o0_2.l, "daily_req_ad_no_filled");
   }

   @Override
   public final void onAdLoaded(InterstitialAd interstitialAd) {
      super.onAdLoaded(interstitialAd);
      AdMobBean ad = this.bean;
      ad.interstitialAd = interstitialAd;
      // The content callback is attached before the ad can be shown, so show and dismiss events
      // reach the bean.
      interstitialAd.setFullScreenContentCallback(ad.fullScreenCallback);
      ad.onAdFilled();
   }
}
