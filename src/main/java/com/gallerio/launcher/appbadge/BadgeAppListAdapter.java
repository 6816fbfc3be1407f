/*
 * Holds the context that the badge dialog's confirm action needs. onConfirmClick opens the
 * system's notification-access settings and then starts the guide overlay. If the settings screen
 * cannot be found, the exception is caught and logged, and the guide is skipped because it comes
 * after the launch.
 */
package com.gallerio.launcher.appbadge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * The apps whose icons may show unread badges. The badges need notification access, which the
 * list's dialog asks for (app.sidebar.DialogActionListener kind 1 is its confirm button).
 */
public class BadgeAppListAdapter {
    public final Context mContext;

    public BadgeAppListAdapter(Context context) {
        mContext = context;
    }

    /** Opens the system's notification-access settings, with the guide hand showing the switch over them. */
    public static void onConfirmClick(BadgeAppListAdapter adapter) {
        Context context = adapter.mContext;
        try {
            context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            NotificationAccessGuideAnimManager.getInstance(context).startAddGuideView();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
