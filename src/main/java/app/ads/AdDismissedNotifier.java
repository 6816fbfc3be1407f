/*
 * Runnable that reports an ad-screen dismissal to the owner's banner listener and then logs the
 * callback. When the owner has no listener, run does nothing and nothing is logged.
 */
package app.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

import com.gallerio.launcher.locker.LayoutHelper;

/**
 * Tells the banner listener that the ad screen was dismissed and logs the callback.
 */
public final class AdDismissedNotifier implements Runnable {
    public final com.ironsource.f1_2 owner;
    public final AdInfo adInfo;

    public AdDismissedNotifier(com.ironsource.f1_2 banner, AdInfo info) {
        owner = banner;
        adInfo = info;
    }

    public void run() {
        LevelPlayBannerListener bannerListener = owner.c;
        if (bannerListener != null) {
            // Falls back to the owner's stored AdInfo when none was passed. The log entry below
            // makes the same choice, so it names the object the listener received.
            AdInfo effective = adInfo != null ? adInfo : owner.a;
            bannerListener.onAdScreenDismissed(effective);
            IronLog listenerLog = IronLog.CALLBACK;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onAdScreenDismissed() adInfo = ");
            LayoutHelper.appendAndLog(stringBuilder, adInfo != null ? adInfo : owner.a, listenerLog);
        }
    }
}
