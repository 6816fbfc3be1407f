/*
 * Runnable that calls onRewardedVideoAdOpened on the owner's a field, which must be non-null.
 */
package app.ads;

import com.ironsource.y8_2;

public final class RewardedVideoOpenedTask implements Runnable{

    public final y8_2 owner;

    public RewardedVideoOpenedTask(y8_2 owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.a.onRewardedVideoAdOpened();
    }
}
