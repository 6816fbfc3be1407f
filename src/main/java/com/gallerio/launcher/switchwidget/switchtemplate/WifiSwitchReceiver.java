/*
 * Reacts to any broadcast it is registered for by reading the owner's current state with getStat
 * and passing it to onStatChange; the intent's contents are not looked at.
 */
package com.gallerio.launcher.switchwidget.switchtemplate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The sound switch's receiver (kind 1 of GPSSwitch): a ringer-mode change shows the new state.
 */
final class WifiSwitchReceiver extends BroadcastReceiver {
    final GPSSwitch owner;
    final int kind;

    public WifiSwitchReceiver(GPSSwitch owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.onStatChange(owner.getStat());
    }
}
