/*
 * Runnable that reports a rewarded ad click, with its placement, to the
 * LevelPlayRewardedVideoBaseListener in the owner's d field. It then logs the call. It reads d
 * where the other click task reads c, and it does nothing when d is null.
 */
package app.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.va;
import com.gallerio.launcher.locker.LayoutHelper;

public final class RewardedClickedTask implements Runnable{

    public final va owner;
    public final Placement placement;
    public final AdInfo adInfo;

    public RewardedClickedTask(va owner, Placement placement, AdInfo adInfo){
        this.owner = owner;
        this.placement = placement;
        this.adInfo = adInfo;
    }


    @Override
    public void run() {
        LevelPlayRewardedVideoBaseListener listener = owner.d;
        if (listener != null) {
            // Null adInfo falls back to owner.a, and the log repeats that choice.
            AdInfo resolved = adInfo != null ? adInfo : owner.a;
            listener.onAdClicked(placement, resolved);
            // A null placement is appended as "null". For placement P, the log reads
            // "onAdClicked() placement = P, adInfo = " followed by the resolved info.
            LayoutHelper.appendAndLog(new StringBuilder("onAdClicked() placement = ").append(placement).append(", adInfo = "), adInfo != null ? adInfo : owner.a, IronLog.CALLBACK);
        }
    }
}
