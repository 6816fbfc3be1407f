// Stand-in for the IronSource (LevelPlay) ads SDK: BannerListener.
package com.ironsource.mediationsdk.sdk;

public interface BannerListener {

    void onBannerAdScreenPresented();

    void onBannerAdScreenDismissed();
}
