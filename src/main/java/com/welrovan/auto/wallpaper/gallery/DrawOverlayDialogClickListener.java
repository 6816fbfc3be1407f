/*
 * Opens this app's page for the overlay permission and starts it for a result, so the activity
 * gets onActivityResult with mRequestCode when the user comes back. Which dialog button was
 * pressed is not checked.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Got it" of the dialog that asks for the draw-over-other-apps permission: opens the system page
 * where the user grants it to this app, with the given request code.
 */
public final class DrawOverlayDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity mActivity;
    private final int mRequestCode;

    public DrawOverlayDialogClickListener(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package uri makes the system open this app's own switch rather than the full list of
        // apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName()));
        try {
            mActivity.startActivityForResult(intent, mRequestCode);
        } catch (ActivityNotFoundException e) {
            // the device has no such page; the dialog just closes
        }
    }
}
