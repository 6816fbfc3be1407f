/*
 * Handles the positive button of the hidden-apps tip dialog by starting
 * CommonSecurityAndPrivacyPrefActivity.
 */
package com.gallerio.launcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.gallerio.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

/**
 * "Yes" on the hidden-apps tip: opens the security and privacy settings, where hidden apps can be
 * locked behind the unlock pattern.
 */
final class TipConfirmListener implements DialogInterface.OnClickListener {

    // The tip button's click handler that showed the dialog.
    final View.OnClickListener owner;

    TipConfirmListener(View.OnClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog passed in must be a Dialog, and its context is used to start the activity. No
        // NEW_TASK flag is added, so that context must be able to start activities by itself.
        android.content.Context context = ((Dialog) dialog).getContext();
        context.startActivity(new Intent(context, CommonSecurityAndPrivacyPrefActivity.class));
    }
}
