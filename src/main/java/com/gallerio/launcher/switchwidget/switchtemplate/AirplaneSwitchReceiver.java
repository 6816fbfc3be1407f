/*
 * Broadcast receiver bound to a TiltlockSwitch: on each broadcast it re-reads the owner's state
 * and passes it to onStatChange only when it is 0 or 1, ignoring any other value.
 */
package com.gallerio.launcher.switchwidget.switchtemplate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneSwitchReceiver  extends BroadcastReceiver {
    final TiltlockSwitch owner;

    public AirplaneSwitchReceiver(TiltlockSwitch tSwitch) {
        super();
        owner = tSwitch;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int state = owner.getStat();
        switch(state) {
            default:
                break;
            case 0:
                owner.onStatChange(0);
                break;
            case 1:
                owner.onStatChange(1);
        }
    }

}
