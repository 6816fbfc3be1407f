/*
 * Rewarded-ad load callback that records the result on an AdMobBean. A failure nulls rewardedAd
 * and sets fail. A success stores the ad, sets suc and attaches rewardCallback. It never calls
 * onAdFilled, so lastFilledTime stays unchanged.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class AdMobRewardLoadCallback extends RewardedAdLoadCallback {
   public final AdMobBean bean;

   public AdMobRewardLoadCallback(AdMobBean bean) {
      this.bean = bean;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      error.getMessage();
      this.bean.rewardedAd = null;
      this.bean.loadState = "fail";
   }

   @Override
   public final void onAdLoaded(RewardedAd ad) {
      this.bean.rewardedAd = ad;
      this.bean.loadState = "suc";
      ad.setFullScreenContentCallback(this.bean.rewardCallback);
   }
}
