/*
 * Handles dialog button presses for three screens, selected by type. Type 0 opens the overlay
 * permission settings for the corner switch. Type 1 starts the permission helper screen from the
 * app stats activity. Any other value cancels the dialog and opens this app's details page in
 * system settings from the image selector.
 */
package app.corner.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.application.usetime.AppStatsApplicationActivity;
import com.example.application.usetime.PermissionHelperActivity;
import com.gallery.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

import rounded.corners.roundcorner.MainActivity;

public final class MultiDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public MultiDialogClickListener(final Object state, final int actionType) {
        type = actionType;
        target = state;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Object ref = target;
        switch (type) {
            case 0: {
                // The target is the switch listener, and its activity supplies the package for the
                // settings uri.
                CheckedChangeListener holder = (CheckedChangeListener) ref;
                MainActivity activity = (MainActivity) holder.activity;
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                ((MainActivity) holder.activity).startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 1: {
                int initial = AppStatsApplicationActivity.INITIAL_VALUE;
                Context context = (AppStatsApplicationActivity) ref;
                // The helper screen is started in a new task from the stats activity, and this
                // branch leaves the dialog untouched.
                Intent intent = new Intent(context, PermissionHelperActivity.class);
                int intF = Intent.FLAG_ACTIVITY_NEW_TASK;
                intent.setFlags(intF);
                context.startActivity(intent);
                return;
            }
            default: {
                dialog.cancel();
                ArrayList arr = ImageSelectorActivity.imageList;
                ImageSelectorActivity selectorActivity = (ImageSelectorActivity) ref;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri u = Uri.parse("package:" + selectorActivity.getPackageName());
                intent.setData(u);
                selectorActivity.startActivity(intent);
                // The selector records that settings were opened; this happens only if
                // startActivity did not throw.
                selectorActivity.openedSettings = true;
                return;
            }
        }
    }
}
