// Stand-in for the IronSource (LevelPlay) ads SDK: RewardedVideoListener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdClicked(Placement placement);
}
