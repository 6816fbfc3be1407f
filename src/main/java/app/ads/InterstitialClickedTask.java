/*
 * Runnable that sends an ad-clicked event to the LevelPlayInterstitialListener in the owner's d
 * field and then logs it. It does nothing when d is null at run time.
 */
package app.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.gallerio.launcher.locker.LayoutHelper;

public final class InterstitialClickedTask implements Runnable{

    public final com.ironsource.x5_2 owner;
    public final AdInfo adInfo;

    public InterstitialClickedTask(com.ironsource.x5_2 owner, AdInfo adInfo){
        this.owner = owner;
        this.adInfo = adInfo;
    }


    @Override
    public void run() {
        LevelPlayInterstitialListener listener = owner.d;
        if (listener != null) {
            // Null adInfo is replaced by owner.a, and the log uses the same choice, so the logged
            // value matches the one delivered.
            AdInfo resolved = adInfo != null ? adInfo : owner.a;
            listener.onAdClicked(resolved);
            LayoutHelper.appendAndLog(new StringBuilder("onAdClicked() adInfo = "), adInfo != null ? adInfo : owner.a, IronLog.CALLBACK);
        }
    }
}
