/*
 * Runnable that reports a rewarded video click to the RewardedVideoListener in the owner's b
 * field, then logs through the static va.b; it does nothing when b is null.
 */
package app.ads;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.va;

public final class RewardedVideoClickedTask implements Runnable{

    public final va owner;
    public final Placement placement;

    public RewardedVideoClickedTask(va owner, Placement placement){
        this.owner = owner;
        this.placement = placement;
    }

    @Override
    public void run() {
        RewardedVideoListener listener = owner.b;
        if (listener != null) {
            listener.onRewardedVideoAdClicked(placement);
            // String concatenation prints a null placement as "null", giving
            // "onRewardedVideoAdClicked(null)".
            va.b(owner, "onRewardedVideoAdClicked(" + placement + ")");
        }
    }
}
