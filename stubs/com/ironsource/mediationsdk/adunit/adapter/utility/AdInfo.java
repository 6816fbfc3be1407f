// Stand-in for the IronSource (LevelPlay) ads SDK: AdInfo, which ad unit and network an event is about.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {

    private final String mAdUnit;
    private final String mAdNetwork;

    public AdInfo(String adUnit, String adNetwork) {
        mAdUnit = adUnit;
        mAdNetwork = adNetwork;
    }

    public String getAdUnit() {
        return mAdUnit;
    }

    @Override
    public String toString() {
        return "{adUnit:" + mAdUnit + ", adNetwork:" + mAdNetwork + "}";
    }
}
