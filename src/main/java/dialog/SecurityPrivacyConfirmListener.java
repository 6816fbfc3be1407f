/*
 * Dialog button listener that keeps the activity showing the notice and starts the security and
 * privacy settings screen from it on click.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.gallerio.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

/**
 * Confirm button of the notice shown when no unlock pattern is set yet: there is nothing to verify,
 * so it opens the security and privacy settings, where the pattern is chosen.
 */
public final class SecurityPrivacyConfirmListener implements DialogInterface.OnClickListener {
    private final Activity mActivity;

    public SecurityPrivacyConfirmListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Started through the stored activity rather than the dialog's context, so that activity
        // must still be alive when the button is pressed.
        mActivity.startActivity(new Intent(mActivity, CommonSecurityAndPrivacyPrefActivity.class));
    }
}
