/*
 * Runnable that calls loadAd on a target ad with a saved context. Mode 0 swallows any Exception
 * the load throws; every other mode lets it propagate out of run.
 */
package ads;

import android.content.Context;

public final class DelayedAdTask implements Runnable {
   public final int mode;
   public final BaseAd target;
   public final Context context;

   public DelayedAdTask(BaseAd target, Context context, int mode) {
      this.mode = mode;
      this.target = target;
      this.context = context;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            try {
               this.target.loadAd(this.context);
            } catch (Exception e) {
            }
            return;
         default:
            this.target.loadAd(this.context);
            return;
      }
   }
}
