package ads;

import com.android.billingclient.api.o0_2;
import com.da.config.AdMobBean;

/**
 * Mode 0 runs a first load with the application context. Other modes show the app-open ad.
 */
public final class AdMobTask implements Runnable {
   public final int mode;
   public final AdMobBean bean;

   public AdMobTask(AdMobBean bean, int mode) {
      this.mode = mode;
      this.bean = bean;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            this.bean.loadAd(o0_2.l);
            return;
         default:
            this.bean.showAppOpenAd();
            return;
      }
   }
}
