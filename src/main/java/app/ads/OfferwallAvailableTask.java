/*
 * Runnable that passes the stored availability flag to onOfferwallAvailable on the owner's c
 * field, which is called without a null check.
 */
package app.ads;

import com.ironsource.y8_2;

public final class OfferwallAvailableTask implements Runnable{

    public final y8_2 owner;
    public final boolean available;

    public OfferwallAvailableTask(y8_2 owner, boolean available){
        this.owner = owner;
        this.available = available;
    }

    @Override
    public void run() {
        owner.c.onOfferwallAvailable(available);
    }
}
