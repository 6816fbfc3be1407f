/*
 * Runnable that gives a show-failure error to the InterstitialListener in the owner's b field. It
 * then logs through the static x5_2.b with that owner, and it does nothing when b is null.
 */
package app.ads;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class InterstitialShowFailedTask implements Runnable{
    public final com.ironsource.x5_2 owner;
    public final IronSourceError error;

    public InterstitialShowFailedTask(com.ironsource.x5_2 owner, IronSourceError error){
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        InterstitialListener listener = owner.b;
        if (listener != null) {
            listener.onInterstitialAdShowFailed(error);
            // getErrorMessage is called on error, so error must be non-null. The log is written
            // only after the listener returns.
            com.ironsource.x5_2.b(owner, "onInterstitialAdShowFailed() error=" + error.getErrorMessage());
        }
    }
}
