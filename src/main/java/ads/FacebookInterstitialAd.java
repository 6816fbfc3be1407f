/*
 * Interstitial slot built on the Facebook Audience Network SDK that both requests ads and acts as
 * their listener. Both prepare and loadAd pass a chain of gates before they create a fresh
 * InterstitialAd, set loadState to loading and stamp lastLoadTime: the saved pkg_name check, the
 * daily counters read through o0_2.c, a request interval from AdConfig, and o0_2.b. The SDK
 * callbacks then move loadState to suc, fail or none. A dismissal destroys the ad, notifies the
 * close listener and schedules a DelayedTask 2000 ms later. With a parent set, readiness, ad
 * lookup and prepare defer to it, and loadAd stops before requesting.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.billingclient.api.o0_2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

import app.config.AdConfig;
import app.wallpaper3.AppUtils;
import app.task2.DelayedTask;
import app.util3.Defaults;

public final class FacebookInterstitialAd extends BaseAd implements InterstitialAdListener, NativeAdsManager.Listener {
   // -1: not checked yet, 0: not installed, 1: installed
   public static int fbInstalled = -1;
   /**
    * The current SDK ad object; a new one replaces it on each request, and it is set to null after
    * an interstitial error or a dismissal.
    */
   public InterstitialAd interstitialAd;

   /**
    * Looks up the package com.facebook.katana once per process and caches the answer in
    * fbInstalled. Any exception from the lookup, including the one thrown for a missing package,
    * caches 0.
    */
   public static boolean isFacebookInstalled(Context context) {
      if (fbInstalled == -1) {
         PackageManager packageManager = context.getPackageManager();
         try {
            if (packageManager.getPackageInfo("com.facebook.katana", 0) != null) {
               fbInstalled = 1;
            } else {
               fbInstalled = 0;
            }
         } catch (Exception e) {
            e.printStackTrace();
            fbInstalled = 0;
         }
      }

      if (fbInstalled == 0) {
         int level = Defaults.UNSET;
         return false;
      }

      return true;
   }

   /**
    * Defers to parent when one is set; otherwise the slot is ready only for the interstitial
    * adType with a loaded SDK ad.
    */
   @Override
   public final boolean isReady() {
      BaseAd parent = this.parent;
      if (parent != null) {
         return parent.isReady();
      } else {
         this.toString();
         int level = Defaults.UNSET;
         if (!this.adType.equals("interstitial")) {
            return false;
         }

         InterstitialAd ad = this.interstitialAd;
         return ad != null && ad.isAdLoaded();
      }
   }

   /**
    * Returns the loaded InterstitialAd, or null when the type is not interstitial or nothing is
    * loaded; a slot with a parent returns the parent's result instead.
    */
   @Override
   public final Object getAd() {
      BaseAd parent = this.parent;
      if (parent != null) {
         return parent.getAd();
      } else {
         this.toString();
         int level = Defaults.UNSET;
         if (this.adType.equals("interstitial")) {
            InterstitialAd ad = this.interstitialAd;
            if (ad != null && ad.isAdLoaded()) {
               return this.interstitialAd;
            }
         }

         return null;
      }
   }

   /**
    * Gated request path. Unlike loadAd, it hands off to the parent's prepare once the gates pass,
    * and it also re-requests a suc ad that isExpired reports as stale.
    */
   @Override
   public final void prepare(Context context) {
      if (!isFacebookInstalled(context)) {
         int level = Defaults.UNSET;
         return;
      }

      SharedPreferences prefs = context.getSharedPreferences("damixgg_pref", 0);
      String savedPackage;
      if (prefs.contains("pkg_name")) {
         savedPackage = prefs.getString("pkg_name", "");
      } else {
         savedPackage = "";
      }

      // Stops when pkg_name is absent or differs from this context's getPackageName().
      if (!TextUtils.equals(savedPackage, context.getPackageName())) {
         return;
      }

      int clicks = o0_2.c(context, "daily_click_ad");
      int shows = o0_2.c(context, "daily_show_ad");
      int filled = o0_2.c(context, "daily_req_ad_filled");
      int notFilled = o0_2.c(context, "daily_req_ad_no_filled");
      // daily limits reached
      if (notFilled + filled > o0_2.i && shows > o0_2.j && clicks > o0_2.k) {
         return;
      }

      long interval = AdConfig.getAdRequestInterval(context) * 100L;
      if (System.currentTimeMillis() - this.lastLoadTime < interval) {
         return;
      }

      if (!o0_2.b(context)) {
         return;
      }

      // With a parent, the parent runs its own prepare and this slot requests nothing itself.
      BaseAd parent = this.parent;
      if (parent != null) {
         parent.prepare(context);
         return;
      }

      super.prepare(context);
      // A new ad is built when there is none, the last attempt failed, the slot was reset to none,
      // or a filled ad is past the hour limit. An ad still in the loading state is left alone.
      if (TextUtils.equals(this.adType, "interstitial")
            && (this.interstitialAd == null || TextUtils.equals(this.loadState, "fail")
            || TextUtils.equals(this.loadState, "none")
            || TextUtils.equals(this.loadState, "suc") && this.isExpired())) {
         // Each request uses a new SDK object with this slot as listener, so results arrive in the
         // listener overrides here and in BaseAd.onAdLoaded.
         InterstitialAd ad = new InterstitialAd(context, this.placementId);
         this.interstitialAd = ad;
         ad.loadAd(ad.buildLoadAdConfig().withAdListener(this).build_2());
         // Setting loading here means a second call made while the request is pending matches none
         // of the rebuild conditions above.
         this.loadState = "loading";
         this.lastLoadTime = System.currentTimeMillis();
      }
   }

   /**
    * Logs the install and connectivity state as two events on every call that has a context. It
    * requests only when both hold and the gates pass, and unlike prepare it never re-requests an
    * expired suc ad.
    */
   @Override
   public final void loadAd(Context context) {
      if (context == null) {
         return;
      }

      boolean installed = isFacebookInstalled(context);
      boolean connected = AppUtils.isNetworkAvailable(context);
      String fbParam;
      if (installed) {
         fbParam = "hasfb";
      } else {
         int level = Defaults.UNSET;
         fbParam = "nofb";
      }

      AppUtils.logEvent(context, "newad_fb_request_fb_para", fbParam);
      AppUtils.logEvent(context, "newad_fb_request_conn_para", connected ? "hasconn" : "noconn");
      if (installed && connected) {
         // Example: an AdConfig interval of 30 refuses new requests until 30,000 ms after
         // lastLoadTime; a lastLoadTime of -1 does not block.
         long interval = AdConfig.getAdRequestInterval(context) * 1000L;
         if (System.currentTimeMillis() - this.lastLoadTime < interval) {
            return;
         }

         SharedPreferences prefs = context.getSharedPreferences("damixgg_pref", 0);
         String savedPackage;
         if (prefs.contains("pkg_name")) {
            savedPackage = prefs.getString("pkg_name", "");
         } else {
            savedPackage = "";
         }

         if (!TextUtils.equals(savedPackage, context.getPackageName())) {
            return;
         }

         // A slot with a parent never requests for itself on this path.
         if (this.parent != null) {
            return;
         }

         int clicks = o0_2.c(context, "daily_click_ad");
         int shows = o0_2.c(context, "daily_show_ad");
         int filled = o0_2.c(context, "daily_req_ad_filled");
         int notFilled = o0_2.c(context, "daily_req_ad_no_filled");
         // daily limits reached
         if (notFilled + filled > o0_2.i && shows > o0_2.j && clicks > o0_2.k) {
            return;
         }

         if (!o0_2.b(context)) {
            return;
         }

         this.toString();
         int level = Defaults.UNSET;
         if (TextUtils.equals(this.adType, "interstitial")
               && (this.interstitialAd == null || TextUtils.equals(this.loadState, "fail")
               || TextUtils.equals(this.loadState, "none"))) {
            InterstitialAd ad = new InterstitialAd(context, this.placementId);
            this.interstitialAd = ad;
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(this).build_2());
            this.lastLoadTime = System.currentTimeMillis();
            this.loadState = "loading";
         }
      }
   }

   /**
    * Passes daily_click_ad to o0_2.a, the same key that prepare and loadAd pass to o0_2.c for the
    * daily limit.
    */
   @Override
   public final void onAdClicked(Ad ad) {
      o0_2.a(o0_2.l, "daily_click_ad");
   }

   /**
    * NativeAdsManager error: marks the slot fail but keeps interstitialAd, and reports
    * daily_req_ad_no_filled.
    */
   @Override
   public final void onAdError(AdError error) {
      error.getErrorMessage();
      this.toString();
      int level = Defaults.UNSET;
      o0_2.a(o0_2.l, "daily_req_ad_no_filled");
      this.loadState = "fail";
   }

   /**
    * Interstitial error. The no-filled key is always reported, while the fail state and null ad
    * are set only when an ad object exists.
    */
   @Override
   public final void onError(Ad ad, AdError error) {
      o0_2.a(o0_2.l, "daily_req_ad_no_filled");
      if (this.interstitialAd != null) {
         this.interstitialAd = null;
         this.loadState = "fail";
         error.getErrorCode();
         error.getErrorMessage();
         this.toString();
         int level = Defaults.UNSET;
      }

   }

   /**
    * Destroys the shown ad before notifying the listener, then schedules a DelayedTask with mode
    * 10 for 2000 ms later. The listener stays registered here, unlike in AdMobFullScreenCallback.
    */
   @Override
   public final void onInterstitialDismissed(Ad ad) {
      InterstitialAd current = this.interstitialAd;
      if (current != null) {
         current.destroy();
         this.interstitialAd = null;
         this.loadState = "none";
      }

      AdCloseListener listener = this.closeListener;
      if (listener != null) {
         listener.onAdClosed();
      }

      o0_2.e(o0_2.l).getClass();
      o0_2.h.postDelayed(new DelayedTask(this, 10), 2000L);
      this.toString();
      int level = Defaults.UNSET;
   }

   @Override
   public final void onInterstitialDisplayed(Ad ad) {
      this.toString();
      int level = Defaults.UNSET;
   }

   /**
    * An impression resets lastLoadTime to -1, so the request interval no longer holds back the
    * next load, and passes daily_show_ad to o0_2.a.
    */
   @Override
   public final void onLoggingImpression(Ad ad) {
      this.lastLoadTime = -1L;
      o0_2.a(o0_2.l, "daily_show_ad");
   }
}
