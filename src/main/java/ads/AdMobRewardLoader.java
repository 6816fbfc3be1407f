/*
 * Stores a rewarded-ad load result on its AdMobBean: null and fail on error, or the RewardedAd and
 * suc on success. On success it also wires the bean's rewardCallback as the ad's content callback.
 * It leaves lastFilledTime and the daily counters untouched.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class AdMobRewardLoader extends RewardedAdLoadCallback {
   public final AdMobBean bean;

   public AdMobRewardLoader(AdMobBean bean) {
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
