/*
 * Runs once with the objects given to its constructor. A non-null ad is passed with the activity
 * and root view to o0_2.e(activity).g. Otherwise WallpaperFileResolver's instance is fetched and
 * its static showInterstitial is called. In both cases the popup time is recorded for the
 * activity.
 */
package com.gallerio.launcher.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.billingclient.api.o0_2;

import ads.BaseAd;
import app.config.AdConfig;
import promo.WallpaperFileResolver;

/**
 * Shows the interstitial on the home screen, half a second after the loading cover went up: the
 * loaded ad when there is one, IronSource's otherwise, and records when the popup was shown.
 */
public final class AppUtil$1 implements Runnable {
    private final BaseAd ad;
    private final Activity activity;
    private final ViewGroup rootView;

    public AppUtil$1(BaseAd ad, Activity activity, ViewGroup rootView) {
        this.ad = ad;
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        if (ad != null) {
            o0_2.e(activity).g(ad, activity, rootView);
        } else {
            WallpaperFileResolver.getInstance();
            WallpaperFileResolver.showInterstitial();
        }
        AdConfig.recordPopupShowTime(activity);
    }
}
