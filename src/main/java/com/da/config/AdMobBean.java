/*
 * Manages one ad slot of a given type ("interstitial", "reward_interstitial", "native", "reward"
 * or "app_open") through the Google Mobile Ads SDK. The string loadState gates every load: "fail",
 * "none" or a stale "suc" allows a request, and each request sets it to "loading". Before any
 * request, prepare and loadAd check the daily counters read through o0_2, the request interval and
 * o0_2.b. A slot with a parent defers isReady and getAd to it and never loads itself. For
 * app_open, setAdType registers activity callbacks that keep currentActivity current. The onStart
 * and onStop lifecycle hooks then decide whether showAppOpenAd may put a primary or secondary
 * app-open ad over that activity.
 */
package com.da.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.o0_2;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.umeng.analytics.MobclickAgent;

import app.wallpaper3.AppUtils;

import java.util.LinkedList;
import java.util.Objects;

import ads.AdEventListener;
import ads.AdMobFullScreenCallback;
import ads.AdMobInterstitialLoadCallback;
import ads.AdMobRewardCallback;
import ads.AdMobRewardLoadCallback;
import ads.AdMobRewardLoader;
import ads.AdMobTask;
import ads.AppOpenLoadCallback;
import ads.AppOpenPreloadCallback;
import ads.BaseAd;
import ads.FullScreenContentListener;
import ads.NativeAdLoadedListener;
import ads.RewardedInterstitialLoadCallback;

import app.config.AdConfig;

import app.util3.Defaults;
import app.util3.FileUtils;

public class AdMobBean extends BaseAd implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set in onActivityResumed and onActivityStarted. It is the host that app-open ads are shown
     * in, and its class name decides which screens are excluded.
     */
    public Activity currentActivity;
    /**
     * Static, so it is shared by every instance; while true, showAppOpenAd returns without
     * showing.
     */
    public static boolean thirdAppShown = false;
    /**
     * Static; showAppOpenAd shows nothing while this is negative. It starts at -1, and onStop sets
     * it back to -1 when the display is off.
     */
    public static long screenOffTime = -1L;
    /**
     * Millisecond time of the last ON_STOP. The initial -1 makes the gap check in showAppOpenAd
     * pass on the first start.
     */
    public long lastStopTime = -1L;

    /**
     * Checked first by isReady, getAd, prepare, loadAd and showAppOpenAd; when false they return
     * false, null or nothing.
     */
    public static final boolean enableAds = FileUtils.alwaysTrue;

    /**
     * FIFO queue of loaded native ads. getAd removes from the front, so each ad is handed out
     * once.
     */
    public final LinkedList nativeAds = new LinkedList<>();
    public AdLoader nativeAdLoader;
    public InterstitialAd interstitialAd;
    /**
     * Full-screen callback attached to the primary app-open ad in showAppOpenAd; the secondary ad
     * uses fullScreenContentListener instead.
     */
    public final AdMobFullScreenCallback fullScreenCallback = new AdMobFullScreenCallback(this);
    public final AdMobInterstitialLoadCallback interstitialLoadCallback = new AdMobInterstitialLoadCallback(this);
    public final AdMobRewardCallback rewardCallback = new AdMobRewardCallback(this);
    public AppOpenAd appOpenAd;
    public AppOpenAd secondaryAppOpenAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public RewardedAd rewardedAd;
    /**
     * Checked only by isAppOpenExpired, which decides whether the secondary app-open ad is still
     * fresh. A negative value counts as stale.
     */
    public long appOpenLoadTime;
    public final FullScreenContentListener fullScreenContentListener = new FullScreenContentListener(this);
    public final AppOpenPreloadCallback appOpenPreloadCallback = new AppOpenPreloadCallback(this);
    public final RewardedInterstitialLoadCallback rewardedInterstitialLoadCallback = new RewardedInterstitialLoadCallback(this);
    public final AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(this);
    /**
     * Status of the secondary app-open unit. It uses the same strings as loadState but is tracked
     * apart from it, so each unit reloads on its own.
     */
    public String secondaryAppOpenStatus = "none";
    public final NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
    public final AdEventListener adEventListener = new AdEventListener(this);
    public boolean firstLoadPending = true;
    public boolean secondLoadPending = true;

    @Override
    public final boolean isReady() {
        if (!enableAds) return false;
        // When a parent exists, its answer is returned unchanged and none of this slot's own
        // fields are consulted.
        BaseAd parent = this.parent;
        if (parent != null) {
            return parent.isReady();
        }
        toString();
        int unset = Defaults.UNSET;
        // Only the app_open clause looks at adType. The others just need a held ad object (or a
        // queued native ad) together with loadState "suc". For example, an interstitialAd left set
        // with state "suc" makes the slot ready whatever its type.
        return  interstitialAd != null && TextUtils.equals(loadState, "suc")

                || rewardedInterstitialAd != null && TextUtils.equals(loadState, "suc")

                ||  TextUtils.equals(loadState, "suc") && AppUtils.isNotEmpty(nativeAds)

                || rewardedAd != null && TextUtils.equals(loadState, "suc")

                || TextUtils.equals("app_open", this.adType) && isAppOpenReady();

    }

    @Override
    public final Object getAd() {
        if (!enableAds) return null;
        BaseAd parent = this.parent;
        if (parent != null) {
            return parent.getAd();
        }
        toString();
        int unset = Defaults.UNSET;
        // Only interstitial and native slots hand out an object; reward, reward_interstitial and
        // app_open slots get null here.
        if ( TextUtils.equals("interstitial", adType) && (interstitialAd) != null) {
            return interstitialAd;
        }
        if (TextUtils.equals("native", adType) && AppUtils.isNotEmpty(nativeAds)) {
            // Consumes the ad. With one ad queued, the first call returns it and the next call
            // returns null until more ads load.
            return nativeAds.removeFirst();
        }

        return null;
    }

    @Override
    public final void prepare(Context context) {
        // The base class runs first even when ads are disabled or a parent exists; the checks
        // below only affect this class's loading.
        super.prepare(context);
        if (!enableAds) return;
        if (parent != null) return;

        // SDK loads are issued from a thread with a Looper; on a thread without one the call
        // returns without loading.
        if (Looper.myLooper() == null) return;
        Context appContext = context.getApplicationContext();
        final int dailyClickCount = o0_2.c(appContext, "daily_click_ad");
        final int dailyShowCount = o0_2.c(appContext, "daily_show_ad");
        final int dailyRequestCount = o0_2.c(appContext, "daily_req_ad_filled") + o0_2.c(appContext, "daily_req_ad_no_filled");
        // Loading stops only when all three daily counters exceed their limits; going over one or
        // two of them does not block it.
        if (dailyRequestCount > o0_2.i && dailyShowCount > o0_2.j && dailyClickCount > o0_2.k)
            return;
        if (!o0_2.b(appContext)) return;

        // The configured interval is multiplied by 1000 to match the millisecond clock; a value of
        // 30 gives 30000 ms.
        final long requestInterval = AdConfig.getAdRequestInterval(appContext) * 1000L;

        // An app_open slot waits only while both the primary (lastLoadTime) and secondary
        // (lastRequestTime) requests are recent; every other type waits while its own last load is
        // recent.
        if (TextUtils.equals(this.adType, "app_open")) {
            if (System.currentTimeMillis() - lastLoadTime < requestInterval &&
                    System.currentTimeMillis() - lastRequestTime < requestInterval) return;
        } else if (System.currentTimeMillis() - lastLoadTime < requestInterval) return;

        if (TextUtils.equals(adType, "interstitial")) {
            // Reload only from "fail" or "none", or from "suc" once isExpired reports the ad
            // stale. A slot in "loading" is left alone, so repeated calls do not stack requests.
            if (TextUtils.equals(loadState, "fail") ||  TextUtils.equals(loadState, "none") || TextUtils.equals(loadState, "suc") && isExpired()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(appContext, this.placementId, adRequest, interstitialLoadCallback);
                lastLoadTime = System.currentTimeMillis();
                // The SDK load is asynchronous; setting "loading" right after issuing it keeps
                // later calls from sending a duplicate until the state changes again.
                loadState = "loading";
            }
        } else if (TextUtils.equals(adType, "reward_interstitial")) {
            if (TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none")
                    || TextUtils.equals(loadState, "suc") && isExpired()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(appContext, this.placementId, adRequest,
                        rewardedInterstitialLoadCallback);
                lastLoadTime = System.currentTimeMillis();
                loadState = "loading";
            }
        } else if (TextUtils.equals(adType, "native")) {
            // Beyond the state rule, a missing loader or an empty queue with an idle loader also
            // forces a new request. For example, state "loading", no ads and a loader that has
            // finished still reloads.
            if ((TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || TextUtils.equals(loadState, "suc") && isExpired()) || nativeAdLoader == null || nativeAds.size() == 0 && !nativeAdLoader.isLoading()) {
                toString();
                nativeAdLoader = new AdLoader.Builder(appContext, this.placementId).forNativeAd(nativeAdLoadedListener).withAdListener(adEventListener).withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()).build();
                // Asks for up to three native ads in one request; each one arrives through
                // nativeAdLoadedListener.
                nativeAdLoader.loadAds(new AdRequest.Builder().build(), 3);
                loadState = "loading";
                lastLoadTime = System.currentTimeMillis();
            }
        } else if (TextUtils.equals(adType, "reward")) {
            // A null rewardedAd forces a load even while the state is "loading". Here each request
            // gets a fresh AdMobRewardLoader, whereas loadAd uses AdMobRewardLoadCallback.
            if (rewardedAd == null || TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || TextUtils.equals(loadState, "suc") && isExpired()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                toString();
                loadState = "loading";
                lastLoadTime = System.currentTimeMillis();
                RewardedAd.load(appContext, this.placementId, adRequest, new AdMobRewardLoader(this));
            }
        }
    }

    @Override
    public final void setAdType(String adType) {
        this.adType = adType;
        // Only app_open slots need activity tracking, so other types skip the registration.
        if (TextUtils.equals(adType, "app_open")) {
            // Registering on o0_2.l makes onActivityResumed and onActivityStarted run for every
            // activity, keeping currentActivity pointed at the foreground screen.
            o0_2.l.registerActivityLifecycleCallbacks(this);
            // Posts a MultiActionRunnable with code 19 to the o0_2.h handler; it runs later, not
            // inside this call.
            o0_2.h.post(new androidx.activity.MultiActionRunnable(this, 19));
        }
    }

    @Override
    public final void loadAd(Context context) {
        // Follows the same gates as prepare, except that o0_2.b is checked after the interval
        // test. Unlike prepare, it does not call the base class and it also loads app_open slots.
        if (!enableAds) return;
        if (parent != null) return;

        if (Looper.myLooper() == null) return;
        Context appContext = context.getApplicationContext();
        final int dailyClickCount = o0_2.c(appContext, "daily_click_ad");
        final int dailyShowCount = o0_2.c(appContext, "daily_show_ad");
        final int dailyRequestCount = o0_2.c(appContext, "daily_req_ad_filled") + o0_2.c(appContext, "daily_req_ad_no_filled");
        if (dailyRequestCount > o0_2.i && dailyShowCount > o0_2.j && dailyClickCount > o0_2.k)
            return;

        final long requestInterval = AdConfig.getAdRequestInterval(appContext) * 1000L;

        if (TextUtils.equals(this.adType, "app_open")) {
            if (System.currentTimeMillis() - lastLoadTime < requestInterval &&
                    System.currentTimeMillis() - lastRequestTime < requestInterval) return;
        } else if (System.currentTimeMillis() - lastLoadTime < requestInterval) return;

        if (!o0_2.b(appContext)) return;

        toString();
        int unset = Defaults.UNSET;

        if (TextUtils.equals(adType, "interstitial")) {
            if (TextUtils.equals(loadState, "fail") ||  TextUtils.equals(loadState, "none") || TextUtils.equals(loadState, "suc") && isExpired()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(appContext, this.placementId, adRequest, interstitialLoadCallback);
                lastLoadTime = System.currentTimeMillis();
                loadState = "loading";
            }
        } else if (TextUtils.equals(adType, "reward_interstitial")) {
            if (TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none")
                    || TextUtils.equals(loadState, "suc") && isExpired()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(appContext, this.placementId, adRequest,
                        rewardedInterstitialLoadCallback);
                lastLoadTime = System.currentTimeMillis();
                loadState = "loading";
            }
        } else if (TextUtils.equals(adType, "native")) {
            if ((TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || TextUtils.equals(loadState, "suc") && isExpired()) || nativeAdLoader == null || nativeAds.isEmpty() && !nativeAdLoader.isLoading()) {
                toString();
                nativeAdLoader = new AdLoader.Builder(appContext, this.placementId).forNativeAd(nativeAdLoadedListener).withAdListener(adEventListener).withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()).build();
                nativeAdLoader.loadAds(new AdRequest.Builder().build(), 3);
                loadState = "loading";
                lastLoadTime = System.currentTimeMillis();
            }
        } else if (TextUtils.equals(adType, "reward")) {
            if (rewardedAd == null || TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || TextUtils.equals(loadState, "suc") && isExpired()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                toString();
                loadState = "loading";
                lastLoadTime = System.currentTimeMillis();
                RewardedAd.load(appContext, this.placementId, adRequest, new AdMobRewardLoadCallback(this));
            }
        } else if (TextUtils.equals(adType, "app_open")) {
            // Primary app-open unit: it uses placementId, loadState and lastLoadTime and needs
            // strictly more than the interval since its last load. With a 60000 ms interval, a
            // primary loaded 10 s ago and a secondary loaded 100 s ago, the early check passes,
            // this block is skipped and only the secondary may reload.
            if (System.currentTimeMillis() - lastLoadTime > requestInterval) {
                if (TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || TextUtils.equals(loadState, "suc") && isExpired()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    final String appOpenLoadId = this.placementId; // Use the specific ad unit ID for app open
                    try {
                        final String finalPlacementId = appOpenLoadId;
                        // The fourth argument is the SDK's portrait orientation constant.
                        AppOpenAd.load(appContext, finalPlacementId, adRequest, 1, appOpenLoadCallback);
                        loadState = "loading";
                        lastLoadTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.toString();
                        // If load throws synchronously, the state goes back to "none" so the next
                        // call retries, and the error is reported through MobclickAgent.
                        loadState = "none";
                        MobclickAgent.reportError(appContext, e);
                    }
                }
            }
            // The secondary unit runs only when adUnitId is non-empty and not "0". It keeps its
            // own clock in lastRequestTime and its own status in secondaryAppOpenStatus.
            if (!TextUtils.isEmpty(this.adUnitId) && !TextUtils.equals("0", this.adUnitId) && System.currentTimeMillis() - lastRequestTime > requestInterval) {
                // Freshness here comes from isAppOpenExpired (one hour from appOpenLoadTime), not
                // from isExpired as for the primary unit.
                if (TextUtils.equals(secondaryAppOpenStatus, "fail") || TextUtils.equals(secondaryAppOpenStatus, "none") || TextUtils.equals(secondaryAppOpenStatus, "suc") && isAppOpenExpired()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    final String secondaryAppOpenUnitId = this.adUnitId; // Use the specific ad unit ID for app open
                    try {
                        final String finalSecondaryAppOpenUnitId = secondaryAppOpenUnitId;
                        AppOpenAd.load(appContext, finalSecondaryAppOpenUnitId, adRequest, 1, appOpenPreloadCallback);
                        secondaryAppOpenStatus = "loading";
                        lastRequestTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.toString();
                        secondaryAppOpenStatus = "none";
                        MobclickAgent.reportError(appContext, e);
                    }
                }
            }
        }
    }

    public final boolean isAppOpenReady() {
        // True when either unit holds a fresh loaded ad: the primary is judged by isExpired, the
        // secondary by isAppOpenExpired.
        return TextUtils.equals(loadState, "suc") && appOpenAd != null && !isExpired() || TextUtils.equals(secondaryAppOpenStatus, "suc") && secondaryAppOpenAd != null && !isAppOpenExpired();
    }

    public final boolean isAppOpenExpired() {
        // 3600000 ms is one hour. An ad loaded at time t is stale from t + 3600001 ms on, and the
        // -1 default is stale at once.
        return appOpenLoadTime < 0 || System.currentTimeMillis() - appOpenLoadTime
                > 3600000;
    }

    public final void showAppOpenAd() {
        if (!enableAds) return;
        if (o0_2.p) return;
        // With nothing ready, it posts AdMobTask code 0 to run after 2000 ms and returns without
        // showing.
        if (!isAppOpenReady()) {
            o0_2.e(o0_2.l).getClass();
            o0_2.h.postDelayed(new AdMobTask(this, 0), 2000L);
            return;
        }

        String currentActivityName = currentActivity != null ? currentActivity.getLocalClassName() : "";
        int unset = Defaults.UNSET;
        // The preference holds minutes with a default of 5. Multiplying by 60000 gives 300000 ms,
        // so a start within five minutes of the last stop shows nothing.
        final float minInterval = o0_2.l.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getFloat("openapp_ad_use_third_app_min_d5", 5f) * 60000f;
        if (System.currentTimeMillis() - lastStopTime < minInterval) return;
        if (thirdAppShown) return;
        // Showing needs screenOffTime to be zero or more. Both its initial value and the reset in
        // onStop leave it at -1.
        if (screenOffTime < 0) return;

        // Besides the popup check and o0_2.o, this skips a theme download screen, any activity
        // whose name ends in AddItemActivity, and the SDK's own AdActivity, so an app-open ad is
        // not put over another ad screen.
        if (AdConfig.shouldShowPopup(o0_2.l) && !o0_2.o
                && !TextUtils.equals("com.welrovan.theme.store.ThemeDownloadActivity", currentActivityName)
                && (currentActivityName == null || !currentActivityName.endsWith("AddItemActivity"))
                && !TextUtils.equals("com.google.android.gms.ads.AdActivity", currentActivityName)) {

            // The primary ad wins when both are ready. Each ad gets its own full-screen callback
            // before show.
            if (TextUtils.equals(loadState, "suc") && appOpenAd != null && !isExpired()) {
                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                appOpenAd.show(currentActivity);
            } else if (TextUtils.equals(secondaryAppOpenStatus, "suc") && secondaryAppOpenAd != null && !isAppOpenExpired()) {
                secondaryAppOpenAd.setFullScreenContentCallback(fullScreenContentListener);
                secondaryAppOpenAd.show(currentActivity);
            }

            AdConfig.recordPopupShowTime(o0_2.l);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Nothing happens unless o0_2.q is set.
        if (!o0_2.q) {
            return;
        }
        if (currentActivity != null) {
            Objects.toString(currentActivity.getIntent());
        }
        // When FileUtils.isApi29 holds on one specific Build.BRAND, the show goes through
        // AdMobTask code 1, posted on the activity's decor view with zero delay, so it runs in a
        // later message rather than inside this callback.
        if (FileUtils.isApi29 && currentActivity != null && "realme".equalsIgnoreCase(Build.BRAND)) {
            try {
                currentActivity.getWindow().getDecorView().postDelayed(new AdMobTask(this, 1), 0L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            showAppOpenAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Recorded before the display check, so the minimum-gap rule in showAppOpenAd applies
        // whether or not the screen turned off.
        lastStopTime = System.currentTimeMillis();
        if (FileUtils.isApi29) {
            try {
                Display defaultDisplay = ((WindowManager) o0_2.l.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // A stop caused by the screen going off resets screenOffTime to -1 and sets
                // o0_2.o; both make showAppOpenAd skip showing.
                if (defaultDisplay.getState() == Display.STATE_OFF) {
                    screenOffTime = -1;
                    int unset = Defaults.UNSET;
                    o0_2.o = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // No operation
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // No operation
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // No operation
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Both resume and start update currentActivity, so it follows the screen most recently
        // brought forward.
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // No operation
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Objects.toString(activity);
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // No operation
    }
}
