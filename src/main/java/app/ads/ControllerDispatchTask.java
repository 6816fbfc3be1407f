/*
 * Runnable that hands adId, data and callback to the four-argument a call on the owner's a field,
 * with the owner passed last.
 */
package app.ads;

import com.ironsource.j3_2;
import com.ironsource.u7;

public final class ControllerDispatchTask implements Runnable{

    public final u7 owner;
    public final String adId;
    public final String data;
    public final j3_2 callback;

    public ControllerDispatchTask(u7 owner, String adId, String data, j3_2 callback){
        this.owner = owner;
        this.adId = adId;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException unless the owner is also a y2_2.
        owner.a.a(adId, data, callback, (com.ironsource.y2_2) owner);
    }
}
