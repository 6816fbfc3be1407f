// Stand-in for the IronSource (LevelPlay) ads SDK: h6_2, whose e_2 names the ad product a call is about.
package com.ironsource;

public final class h6_2 {

    public enum e_2 { RewardedVideo, Interstitial, OfferWall, OfferWallCredits, Banner }
}
