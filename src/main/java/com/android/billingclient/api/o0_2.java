// The app's own ad manager, which R8 put in the billing package: it keeps the application (l), the
// main-thread handler (h), the daily counters of ad requests, shows and clicks with their limits
// (i/j/k), the ad slots and the order in which the ad sources take turns.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.gallerio.launcher.Launcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import ads.AdSourceComparator;
import ads.BaseAd;

public class o0_2 {
    public static Application l;
    public static final Handler h = new Handler(Looper.getMainLooper());
    // Daily limits: requests, shows and clicks; loading stops only when all three are passed.
    public static int i = 50;
    public static int j = 10;
    public static int k = 5;
    // The screen went off while the app was stopped: the next app-open ad is skipped.
    public static boolean o;
    // App-open ads are paused (an ad or a purchase screen is in front).
    public static boolean p;
    // App-open ads are shown when the app comes to the foreground.
    public static boolean q;
    private static o0_2 sInstance;

    // The preferred ad source ("admob..." or "facebook"), read from the ad config.
    public Object e;
    // The ad sources in the order they take turns (OsUtil.showPremiumDialog rotates it).
    public final Object f = new LinkedList();
    // The ad slots, the preferred source first.
    public final ArrayList<BaseAd> m = new ArrayList<>();

    public static o0_2 e(Context context) {
        if (sInstance == null) {
            l = (Application) context.getApplicationContext();
            sInstance = new o0_2();
            sInstance.e = l.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getString("ad_source", "admob");
        }
        return sInstance;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Adds one to today's count of key; a new day starts from 0. */
    public static void a(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        prefs.edit().putInt(key, c(context, key) + 1).putString(key + "_day", today()).apply();
    }

    /** Today's count of key. */
    public static int c(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        return today().equals(prefs.getString(key + "_day", "")) ? prefs.getInt(key, 0) : 0;
    }

    /** Ads are requested only while a network is connected. */
    public static boolean b(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** The first slot with an ad ready to show, preferred source first; null when none is. */
    public BaseAd d(Context context) {
        synchronized (m) {
            Collections.sort(m, new AdSourceComparator(this));
            for (BaseAd ad : m) {
                if (ad.isReady()) {
                    return ad;
                }
            }
        }
        h(context);
        return null;
    }

    /** Shows a ready ad over the activity through its SDK; the SDK callbacks count the show. */
    public void g(BaseAd ad, Activity activity, ViewGroup parent) {
        Object shown = ad.getAd();
        if (shown instanceof com.google.android.gms.ads.interstitial.InterstitialAd) {
            ((com.google.android.gms.ads.interstitial.InterstitialAd) shown).show(activity);
        } else if (shown instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) shown).show();
        }
    }

    /** Asks every slot to load, so an ad is ready the next time. */
    public void h(Context context) {
        synchronized (m) {
            for (BaseAd ad : m) {
                ad.prepare(context);
            }
        }
    }

    /** The launcher came up: the slots start loading. */
    public void i(Launcher launcher) {
        e(launcher);
        h(launcher);
    }
}
