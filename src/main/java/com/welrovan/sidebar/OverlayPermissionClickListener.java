/*
 * Dialog button listener that sends the user to the system draw-over-other-apps settings page,
 * addressed to this app's package.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {

    public final EyeProtectionActivity activity;
    public final boolean[] granted;

    public OverlayPermissionClickListener(EyeProtectionActivity activity, boolean[] granted) {

        this.activity = activity;
        this.granted = granted;

    }

    public final void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"
                , Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivity(intent);
        // The one-element array is shared with whoever created this listener, so the write is
        // visible to them. It records that the settings page was opened, not that permission was
        // granted.
        this.granted[0] = true;
    }
}
