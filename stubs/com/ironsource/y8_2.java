// Stand-in for the IronSource (LevelPlay) ads SDK: y8_2, which holds the app's rewarded-video (a) and
// offerwall (c) listeners. The stand-in loads no ad, so its events never come.
package com.ironsource;

import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class y8_2 {

    public RewardedVideoListener a;
    public OfferwallListener c;
}
