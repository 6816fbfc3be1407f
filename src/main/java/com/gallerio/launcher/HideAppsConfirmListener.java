/*
 * Dialog click handler that starts the notification access settings through the activity its owner
 * holds. If that screen is missing, it falls back to the general settings screen.
 */
package com.gallerio.launcher;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "OK" on the hidden-apps notification notice: notifications of hidden apps can only be held back
 * with notification access, so this opens the system's notification access screen.
 */
final class HideAppsConfirmListener implements DialogInterface.OnClickListener {

    final ChoseAppsActivity$3 owner;

    HideAppsConfirmListener(ChoseAppsActivity$3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            owner.owner.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (ActivityNotFoundException e) {
            owner.owner.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
