/*
 * Handles the rate button by stamping the current time, logging which showing of the dialog was
 * tapped, and then sending the user to the store listing.
 */
package app.billing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gallerio.launcher.util.OsUtil;

import app.model.index.DensityUtils;

/**
 * The rate dialog's rate button: starts the timer that onRateDialogDismissed reads on return and
 * opens the app's store page.
 */
public final class SearchRunnable implements View.OnClickListener {
    private final Context context;
    private final boolean firstShow;

    public SearchRunnable(Context context, boolean firstShow) {
        this.context = context;
        this.firstShow = firstShow;
    }

    @Override
    public void onClick(View view) {
        // The stamp is taken before launching, so the time is already stored when this app goes to
        // the background.
        DensityUtils.Companion.setMillis(System.currentTimeMillis());
        OsUtil.onEvent(context, "prime_rate_click_rate", firstShow ? "first" : "again");
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that may
        // not be an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the link, so the user never left for the store and the stamp is
            // reset to -1.
            DensityUtils.Companion.setMillis(-1L);
        }
    }
}
