// Stand-in for the IronSource (LevelPlay) ads SDK: IronSource, the SDK's entry point. The stand-in has no ad
// server, so no interstitial is ever loaded or ready, and asking to show one shows nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronLog;

public class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER, NATIVE_AD }

    /** Never: the stand-in fills no ad. */
    public static boolean isInterstitialReady() {
        return false;
    }

    /** No placement is capped, as no ad is ever shown. */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void loadInterstitial() {
        // Only logs: the IronSource SDK ends each load in an interstitial listener's ready or
        // failed callback, but here no listener is told.
        IronLog.API.info("loadInterstitial: no fill (ads stand-in)");
    }

    public static void showInterstitial() {
        showInterstitial("DefaultInterstitial");
    }

    public static void showInterstitial(String placementName) {
        IronLog.API.info("showInterstitial(" + placementName + "): no ad ready (ads stand-in)");
    }

    public static void onResume(Activity activity) {
        IronLog.API.verbose("onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        IronLog.API.verbose("onPause " + activity.getLocalClassName());
    }
}
