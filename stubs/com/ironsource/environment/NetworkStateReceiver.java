// Stand-in for the IronSource (LevelPlay) ads SDK: NetworkStateReceiver, which keeps whether the device is
// online (c) and tells its listener b when that changes.
package com.ironsource.environment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.l2_2;
import com.ironsource.s9_2;

public class NetworkStateReceiver extends BroadcastReceiver {

    public final s9_2 b;
    public boolean c;

    public NetworkStateReceiver(Context context, s9_2 listener) {
        b = listener;
        c = !"none".equals(l2_2.b(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = !"none".equals(l2_2.b(context));
        if (connected != c) {
            c = connected;
            if (b != null) {
                b.a(connected);
            }
        }
    }
}
