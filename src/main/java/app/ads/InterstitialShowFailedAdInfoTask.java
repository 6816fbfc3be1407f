/*
 * Runnable that reports a failed interstitial show to the LevelPlayInterstitialListener in the
 * owner's c field, passing both the error and an AdInfo. It then writes a callback log line, and
 * it skips both steps when c is null.
 */
package app.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public final class InterstitialShowFailedAdInfoTask implements Runnable{

    public final com.ironsource.x5_2 owner;
    public final IronSourceError error;
    public final AdInfo adInfo;

    public InterstitialShowFailedAdInfoTask(com.ironsource.x5_2 owner, IronSourceError error, AdInfo adInfo){
        this.owner = owner;
        this.error = error;
        this.adInfo = adInfo;
    }


    @Override
    public void run() {
        LevelPlayInterstitialListener listener = owner.c;
        if (listener != null) {
            // A null adInfo falls back to owner.a.
            AdInfo resolved = adInfo != null ? adInfo : owner.a;
            listener.onAdShowFailed(error, resolved);
            // error must be non-null here. With adInfo X and message "Timeout", the log reads
            // "onAdShowFailed() adInfo = X, error = Timeout".
            IronLog.CALLBACK.info("onAdShowFailed() adInfo = " + (adInfo != null ? adInfo : owner.a) + ", error = " + error.getErrorMessage());
        }
    }
}
