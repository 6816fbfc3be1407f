/*
 * Runnable that sends a screen-presented event to the LevelPlayBannerListener in the owner's d
 * field and then logs it. It reads the d field where the c-field task reads c, and it skips both
 * steps when d is null.
 */
package app.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.gallerio.launcher.locker.LayoutHelper;

public final class BannerScreenPresentedTask implements Runnable{

    public final com.ironsource.f1_2 owner;
    public final AdInfo adInfo;

    public BannerScreenPresentedTask(com.ironsource.f1_2 owner, AdInfo adInfo){
        this.owner = owner;
        this.adInfo = adInfo;
    }


    @Override
    public void run() {
        LevelPlayBannerListener listener = owner.d;
        if (listener != null) {
            // Null adInfo is replaced by owner.a for both the call and the log.
            AdInfo resolved = adInfo != null ? adInfo : owner.a;
            listener.onAdScreenPresented(resolved);
            LayoutHelper.appendAndLog(new StringBuilder("onAdScreenPresented() adInfo = "), adInfo != null ? adInfo : owner.a, IronLog.CALLBACK);
        }
    }
}
