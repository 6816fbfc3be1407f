// Stand-in for the IronSource (LevelPlay) ads SDK: Placement, a named place where an ad may show, with its reward.
package com.ironsource.mediationsdk.model;

public class Placement {

    private final String mName;
    private final String mRewardName;
    private final int mRewardAmount;

    public Placement(String name, String rewardName, int rewardAmount) {
        mName = name;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "placement name: " + mName + ", reward name: " + mRewardName + " , amount: " + mRewardAmount;
    }
}
