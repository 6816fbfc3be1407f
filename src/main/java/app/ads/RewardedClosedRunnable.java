/*
 * Runnable that sends the closed callback to the owner's listener b and then logs through va.b,
 * doing nothing while b is null.
 */
package app.ads;

import com.ironsource.va;

public final class RewardedClosedRunnable implements Runnable {
    public final va owner;

    public RewardedClosedRunnable(va owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.b != null) {
            this.owner.b.onRewardedVideoAdClosed();
            va.b(this.owner, "onRewardedVideoAdClosed()");
        }
    }
}
