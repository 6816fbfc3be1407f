/*
 * Runnable that reports a ready demand-only interstitial for adId. The callback name goes to the
 * owner's a call first, then the stored listener is notified.
 */
package app.ads;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;

public final class DemandOnlyInterstitialReadyTask implements Runnable{

    public final com.ironsource.t5_2 owner;
    public final String adId;
    public final ISDemandOnlyInterstitialListener listener;

    public DemandOnlyInterstitialReadyTask(com.ironsource.t5_2 owner, String adId, ISDemandOnlyInterstitialListener listener){
        this.owner = owner;
        this.adId = adId;
        this.listener = listener;
    }


    @Override
    public void run() {
        String message = "onInterstitialAdReady()";
        owner.a(adId, message);
        // The listener must be non-null, because run calls it directly.
        listener.onInterstitialAdReady(adId);
    }
}
