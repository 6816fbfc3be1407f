/*
 * Runnable that reports a successful demand-only rewarded video load for adId. It passes the
 * callback name to the owner's a call, then notifies the stored listener.
 */
package app.ads;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;

public final class DemandOnlyRewardedLoadSuccessTask implements Runnable{

    public final com.ironsource.v5_2 owner;
    public final String adId;
    public final ISDemandOnlyRewardedVideoListener listener;

    public DemandOnlyRewardedLoadSuccessTask(com.ironsource.v5_2 owner, String adId, ISDemandOnlyRewardedVideoListener listener){
        this.owner = owner;
        this.adId = adId;
        this.listener = listener;
    }


    @Override
    public void run() {
        String message = "onRewardedVideoAdLoadSuccess()";
        owner.a(adId, message);
        // The listener must be non-null, because it is called without a check.
        listener.onRewardedVideoAdLoadSuccess(adId);
    }
}
