/*
 * A broadcast receiver that shows the rating dialog over the activity it was built with, as long
 * as that activity is not finishing.
 */
package com.gallerio.compat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.index.DensityUtils;

/** Kind 0: on "action_show_rate_dialog" the wallpaper screen offers the rating dialog. */
public final class CodeSizeComparator extends BroadcastReceiver {
    public final Activity activity;
    public final int kind;

    public CodeSizeComparator(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A finishing activity is skipped, since a dialog cannot be shown over a window on its way
        // out.
        if (!activity.isFinishing()) {
            // The intent is not inspected: whatever the receiver is registered for leads to the
            // dialog.
            DensityUtils.Companion.showPrimeRateDialog(activity);
        }
    }
}
