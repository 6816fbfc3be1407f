// Stand-in for the IronSource (LevelPlay) ads SDK: va, which holds the app's rewarded-video listeners and the
// AdInfo (a) of the last ad. The stand-in loads no ad, so its events never come.
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;

public class va {

    public AdInfo a;
    public RewardedVideoListener b;
    public LevelPlayRewardedVideoBaseListener c;
    public LevelPlayRewardedVideoBaseListener d;

    /** Writes message to the callback log. */
    public static void b(va owner, String message) {
        IronLog.CALLBACK.info(message);
    }
}
