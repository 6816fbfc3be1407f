/*
 * Runnable that computes a value from the context through m3_2.a and passes it to target.a.
 */
package app.ads;

import android.content.Context;

import com.ironsource.uc;

public final class DeviceInfoTask implements Runnable{

    public final uc target;
    public final Context context;

    public DeviceInfoTask(Context context, uc target){
        this.target = target;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            target.a(com.ironsource.m3_2.a(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
