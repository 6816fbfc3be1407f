/*
 * Runnable that reports a shown demand-only banner for adId. It hands the callback name to the
 * owner's a call, then notifies the stored listener.
 */
package app.ads;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;

public final class DemandOnlyBannerShownTask implements Runnable{

    public final com.ironsource.e1 owner;
    public final String adId;
    public final ISDemandOnlyBannerListener listener;

    public DemandOnlyBannerShownTask(com.ironsource.e1 owner, String adId, ISDemandOnlyBannerListener listener){
        this.owner = owner;
        this.adId = adId;
        this.listener = listener;
    }


    @Override
    public void run() {
        String message = "onBannerAdShown()";
        owner.a(adId, message);
        // The listener must be non-null, because it is called without a check.
        listener.onBannerAdShown(adId);
    }
}
