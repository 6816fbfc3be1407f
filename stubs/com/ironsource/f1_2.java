// Stand-in for the IronSource (LevelPlay) ads SDK: f1_2, which holds the app's banner listeners and the
// AdInfo (a) of the last ad. The stand-in loads no ad, so its events never come.
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class f1_2 {

    public AdInfo a;
    public BannerListener b;
    public LevelPlayBannerListener c;
    public LevelPlayBannerListener d;
}
