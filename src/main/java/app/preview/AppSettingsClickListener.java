/*
 * Dialog button handler that cancels the dialog, opens the system app-details settings screen for
 * this app's package, and then sets the activity's settingsOpened flag.
 */
package app.preview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gallery.imageselector.VideoSelectorActivity;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final VideoSelectorActivity activity;

    public AppSettingsClickListener(VideoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        activity.settingsOpened = true;
    }
}
