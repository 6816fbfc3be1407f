/*
 * Runnable that reports a failed demand-only interstitial show for adId. It passes a message that
 * includes the error text to the owner's a call, then gives the same error to the stored listener.
 */
package app.ads;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class DemandOnlyInterstitialShowFailedTask implements Runnable{

    public final com.ironsource.t5_2 owner;
    public final String adId;
    public final IronSourceError error;
    public final ISDemandOnlyInterstitialListener listener;

    public DemandOnlyInterstitialShowFailedTask(com.ironsource.t5_2 owner, String adId, IronSourceError error, ISDemandOnlyInterstitialListener listener){
        this.owner = owner;
        this.adId = adId;
        this.error = error;
        this.listener = listener;
    }


    @Override
    public void run() {
        // error must be non-null. For a message "Timeout", the text becomes
        // "onInterstitialAdShowFailed() error = Timeout"; a null message is printed as "null".
        String message = "onInterstitialAdShowFailed() error = " + error.getErrorMessage();
        owner.a(adId, message);
        listener.onInterstitialAdShowFailed(adId, error);
    }
}
