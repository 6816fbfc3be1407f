/*
 * Opens the system overlay permission screen for this app when the dialog button is pressed,
 * reaching the main activity through the switch listener it was built with, then dismisses the
 * dialog.
 */
package app.corner.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import rounded.corners.roundcorner.MainActivity;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener {
    public final CheckedChangeListener holder;

    public OverlayPermissionListener(final CheckedChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        MainActivity activity = (MainActivity) holder.activity;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        ((MainActivity) holder.activity).startActivity(intent);
        dialog.dismiss();
    }
}
