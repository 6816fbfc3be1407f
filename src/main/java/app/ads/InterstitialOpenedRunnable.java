/*
 * Runnable that tells the owner's listener c that an ad was opened and logs it, skipping both when
 * c is null.
 */
package app.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.x5_2;
import com.gallerio.launcher.locker.LayoutHelper;

public final class InterstitialOpenedRunnable implements Runnable {
    public final x5_2 owner;
    public final AdInfo adInfo;

    public InterstitialOpenedRunnable(x5_2 owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    public void run() {
        if (this.owner.c != null) {
            // A null captured adInfo falls back to the owner's field a, for both the callback and
            // the log.
            this.owner.c.onAdOpened(this.adInfo != null ? this.adInfo : this.owner.a);
            LayoutHelper.appendAndLog(new StringBuilder("onAdOpened() adInfo = "),
                    this.adInfo != null ? this.adInfo : this.owner.a, IronLog.CALLBACK);
        }
    }
}
