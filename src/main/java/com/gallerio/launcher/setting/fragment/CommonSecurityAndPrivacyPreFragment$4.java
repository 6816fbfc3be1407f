/*
 * Tied to its fragment at construction: on whichever dialog button it is set, a click opens the
 * system security settings through Settings.ACTION_SECURITY_SETTINGS, or does nothing once the
 * fragment has no activity.
 */
package com.gallerio.launcher.setting.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "No fingerprint enrolled" prompt, OK button: opens the system security settings to add one.
 */
final class CommonSecurityAndPrivacyPreFragment$4 implements DialogInterface.OnClickListener {

    final CommonSecurityAndPrivacyPreFragment this$0;

    CommonSecurityAndPrivacyPreFragment$4(CommonSecurityAndPrivacyPreFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this$0.getActivity() != null) {
            this$0.getActivity().startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        }
    }
}
