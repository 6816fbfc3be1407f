/*
 * Handles a dialog button press in one of two ways chosen by type: 0 opens the overlay permission
 * settings for this app, and any other value cancels the dialog and closes the video selector.
 */
package app.corner.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.gallery.imageselector.VideoSelectorActivity;

import rounded.corners.roundcorner.MainActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * For type 0, a CheckedChangeListener whose activity is the main activity; otherwise, the
     * VideoSelectorActivity to finish.
     */
    public final Object target;

    public DialogButtonListener(final Object dialogRef, final int actionType) {
        type = actionType;
        target = dialogRef;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (type) {
            case 0: {
                CheckedChangeListener holder = (CheckedChangeListener) target;
                MainActivity activity = (MainActivity) holder.activity;
                // The package: uri makes the settings screen open this app's own entry rather than
                // the full list.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                ((MainActivity) holder.activity).startActivity(intent);
                dialog.dismiss();
                return;
            }
            default: {
                // cancel is used rather than dismiss, so any cancel listener on the dialog also
                // runs before the activity finishes.
                dialog.cancel();
                ((VideoSelectorActivity) target).finish();
                return;
            }
        }
    }
}
