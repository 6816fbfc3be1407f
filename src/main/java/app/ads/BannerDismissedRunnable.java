/*
 * Runnable that reports a banner screen dismissal to the owner's listener b and logs it, doing
 * nothing when b is null.
 */
package app.ads;

import com.ironsource.f1_2;
import com.ironsource.mediationsdk.logger.IronLog;

public final class BannerDismissedRunnable implements Runnable {
    public final f1_2 owner;

    public BannerDismissedRunnable(f1_2 owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.b != null) {
            this.owner.b.onBannerAdScreenDismissed();
            IronLog.CALLBACK.info("onBannerAdScreenDismissed()");
        }
    }
}
