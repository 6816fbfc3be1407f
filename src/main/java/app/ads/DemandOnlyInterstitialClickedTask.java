/*
 * Runnable that reports a demand-only interstitial click for adId. It passes the callback name to
 * the owner's a call first, then notifies the stored listener.
 */
package app.ads;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;

public final class DemandOnlyInterstitialClickedTask implements Runnable{

    public final com.ironsource.t5_2 owner;
    public final String adId;
    public final ISDemandOnlyInterstitialListener listener;

    public DemandOnlyInterstitialClickedTask(com.ironsource.t5_2 owner, String adId, ISDemandOnlyInterstitialListener listener){
        this.owner = owner;
        this.adId = adId;
        this.listener = listener;
    }


    @Override
    public void run() {
        String message = "onInterstitialAdClicked()";
        owner.a(adId, message);
        // The listener must be non-null, because run calls it without a check.
        listener.onInterstitialAdClicked(adId);
    }
}
