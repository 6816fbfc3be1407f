/*
 * Runnable that calls onRewardedVideoAdClosed on the owner's a field, which is called without a
 * null check.
 */
package app.ads;

import com.ironsource.y8_2;

public final class RewardedVideoClosedTask implements Runnable{

    public final y8_2 owner;

    public RewardedVideoClosedTask(y8_2 owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.a.onRewardedVideoAdClosed();
    }
}
