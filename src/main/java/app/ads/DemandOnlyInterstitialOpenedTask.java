/*
 * Runnable that reports an opened demand-only interstitial for adId. It passes the callback name
 * to the owner's a call, then notifies the stored listener.
 */
package app.ads;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;

public final class DemandOnlyInterstitialOpenedTask implements Runnable{

    public final com.ironsource.t5_2 owner;
    public final String adId;
    public final ISDemandOnlyInterstitialListener listener;

    public DemandOnlyInterstitialOpenedTask(com.ironsource.t5_2 owner, String adId, ISDemandOnlyInterstitialListener listener){
        this.owner = owner;
        this.adId = adId;
        this.listener = listener;
    }


    @Override
    public void run() {
        String message = "onInterstitialAdOpened()";
        owner.a(adId, message);
        // The listener is called without a check, so it must be non-null.
        listener.onInterstitialAdOpened(adId);
    }
}
