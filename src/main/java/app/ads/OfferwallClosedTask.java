/*
 * Runnable that calls onOfferwallClosed on the owner's c field, which must be non-null.
 */
package app.ads;

import com.ironsource.y8_2;

public final class OfferwallClosedTask implements Runnable{

    public final y8_2 owner;

    public OfferwallClosedTask(y8_2 owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.c.onOfferwallClosed();
    }
}
