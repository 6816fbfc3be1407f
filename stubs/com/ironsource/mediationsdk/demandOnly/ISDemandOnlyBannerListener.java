// Stand-in for the IronSource (LevelPlay) ads SDK: ISDemandOnlyBannerListener, told of demand-only ad events by instance id.
package com.ironsource.mediationsdk.demandOnly;

public interface ISDemandOnlyBannerListener {

    void onBannerAdLoaded(String instanceId);

    void onBannerAdShown(String instanceId);

    void onBannerAdClicked(String instanceId);

    void onBannerAdLeftApplication(String instanceId);
}
