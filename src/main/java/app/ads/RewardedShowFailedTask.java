/*
 * Runnable that reports a failed rewarded ad show to the LevelPlayRewardedVideoBaseListener in the
 * owner's c field, passing the error and an AdInfo. It then logs both, and it skips everything
 * when c is null.
 */
package app.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.va;

public final class RewardedShowFailedTask implements Runnable{

    public final va owner;
    public final IronSourceError error;
    public final AdInfo adInfo;

    public RewardedShowFailedTask(va owner, IronSourceError error, AdInfo adInfo){
        this.owner = owner;
        this.error = error;
        this.adInfo = adInfo;
    }


    @Override
    public void run() {
        LevelPlayRewardedVideoBaseListener listener = owner.c;
        if (listener != null) {
            // A null adInfo falls back to owner.a.
            AdInfo resolved = adInfo != null ? adInfo : owner.a;
            listener.onAdShowFailed(error, resolved);
            // error must be non-null because getErrorMessage is called on it. With message
            // "Expired", the log ends with "error = Expired".
            IronLog.CALLBACK.info("onAdShowFailed() adInfo = " + (adInfo != null ? adInfo : owner.a) + ", error = " + error.getErrorMessage());
        }
    }
}
