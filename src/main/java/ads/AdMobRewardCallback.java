/*
 * Full-screen content callback for an AdMobBean's rewarded ad that calls the bean's closeListener
 * on dismissal, when one is set. Unlike AdMobFullScreenCallback, it leaves the listener registered
 * and changes neither loadState nor the stored ad.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdMobRewardCallback extends FullScreenContentCallback {
   public final AdMobBean bean;

   public AdMobRewardCallback(AdMobBean bean) {
      this.bean = bean;
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      super.onAdDismissedFullScreenContent();
      AdCloseListener listener = this.bean.closeListener;
      if (listener != null) {
         listener.onAdClosed();
      }
   }

   @Override
   public final void onAdFailedToShowFullScreenContent(AdError error) {
      super.onAdFailedToShowFullScreenContent(error);
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      super.onAdShowedFullScreenContent();
      AdCloseListener listener = this.bean.closeListener;
   }
}
