// Stand-in for the IronSource (LevelPlay) ads SDK: ISDemandOnlyRewardedVideoListener, told of demand-only ad events by instance id.
package com.ironsource.mediationsdk.demandOnly;

public interface ISDemandOnlyRewardedVideoListener {

    void onRewardedVideoAdLoadSuccess(String instanceId);
}
