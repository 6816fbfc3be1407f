// Stand-in for the IronSource (LevelPlay) ads SDK: x5_2, which holds the app's interstitial listeners and the
// AdInfo (a) of the last ad. The stand-in loads no ad, so its events never come.
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class x5_2 {

    public AdInfo a;
    public InterstitialListener b;
    public LevelPlayInterstitialListener c;
    public LevelPlayInterstitialListener d;

    /** Writes message to the callback log. */
    public static void b(x5_2 owner, String message) {
        IronLog.CALLBACK.info(message);
    }
}
