// Stand-in for the IronSource (LevelPlay) ads SDK: InterstitialListener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {

    void onInterstitialAdShowFailed(IronSourceError error);
}
