/*
 * Runnable that forwards adId to the a call on the owner's a field, passing the owner itself as
 * the second argument.
 */
package app.ads;

import com.ironsource.u7;

public final class ControllerAdTask implements Runnable{

    public final u7 owner;
    public final String adId;

    public ControllerAdTask(u7 owner, String adId){
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void run() {
        owner.a.a(adId, owner);
    }
}
