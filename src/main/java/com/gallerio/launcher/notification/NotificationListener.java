/*
 * Passes the system's notification callbacks on to one static NotificationsChangedListener on the
 * main thread. The running service stores itself in a static field so the static setter can ask it
 * for a full refresh; connecting to the system also triggers one. Posted notifications and full
 * refreshes go through shouldBeBadged first and removals do not. Every delivery reads the static
 * listener again when it runs on the main thread.
 */
package com.gallerio.launcher.notification;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.gallerio.launcher.util.PackageUserKey;

/**
 * The notification listener the user grants access to: it tells the launcher (on the main
 * thread) which apps have unread notifications, so their icons show badges.
 */
public class NotificationListener extends NotificationListenerService {
    /**
     * Cleared in onDestroy only while it still points at that instance, so a service destroyed
     * after a newer one was created leaves the newer one in place.
     */
    private static NotificationListener sNotificationListenerInstance;
    private static NotificationsChangedListener sNotificationsChangedListener;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /** Told about posted and removed notifications; the launcher's badge data implements it. */
    public interface NotificationsChangedListener {
        void onNotificationPosted(PackageUserKey postedPackageUserKey, String notificationKey);

        void onNotificationRemoved(PackageUserKey removedPackageUserKey, String notificationKey);

        void onNotificationFullRefresh(StatusBarNotification[] activeNotifications);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sNotificationListenerInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sNotificationListenerInstance == this) {
            sNotificationListenerInstance = null;
        }
    }

    /** Sets who gets the changes; a connected listener sends it the current notifications. */
    public static void setNotificationsChangedListener(NotificationsChangedListener listener) {
        // Stored before the refresh is asked for, so the current notifications go to this new
        // listener.
        sNotificationsChangedListener = listener;
        NotificationListener instance = sNotificationListenerInstance;
        if (instance != null && listener != null) {
            instance.onNotificationFullRefresh();
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        onNotificationFullRefresh();
    }

    private void onNotificationFullRefresh() {
        StatusBarNotification[] active;
        try {
            active = getActiveNotifications();
        } catch (SecurityException | NullPointerException e) {
            // Not connected (access not granted yet)
            return;
        }
        if (active == null) {
            return;
        }
        // Only notifications that pass shouldBeBadged are put into the new array that the listener
        // receives.
        StatusBarNotification[] shown = java.util.Arrays.stream(active).filter(this::shouldBeBadged).toArray(StatusBarNotification[]::new);
        mUiHandler.post(() -> {
            // Read when the post runs, not when it was queued, so a listener cleared in between
            // gets nothing.
            if (sNotificationsChangedListener != null) {
                sNotificationsChangedListener.onNotificationFullRefresh(shown);
            }
        });
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null || !shouldBeBadged(sbn)) {
            return;
        }
        PackageUserKey key = PackageUserKey.fromNotification(sbn);
        String notificationKey = sbn.getKey();
        mUiHandler.post(() -> {
            if (sNotificationsChangedListener != null) {
                sNotificationsChangedListener.onNotificationPosted(key, notificationKey);
            }
        });
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removals skip shouldBeBadged, so a key that was posted while its app was allowed is
        // still reported when it goes, even if the badge-app setting changed in the meantime.
        if (sbn == null) {
            return;
        }
        PackageUserKey key = PackageUserKey.fromNotification(sbn);
        String notificationKey = sbn.getKey();
        mUiHandler.post(() -> {
            if (sNotificationsChangedListener != null) {
                sNotificationsChangedListener.onNotificationRemoved(key, notificationKey);
            }
        });
    }

    /**
     * Ongoing notifications (music, downloads) and group summaries are not unread messages; only the apps
     * ticked in Settings > Badge apps ("pref_show_badge_app", all when unset) show badges.
     */
    private boolean shouldBeBadged(StatusBarNotification sbn) {
        // Read on every call, so a change to the setting applies to the next notification. For a
        // stored value such as "a.b;c.d", the split gives [a.b, c.d], and only those two packages
        // pass.
        String badgeApps = com.gallerio.launcher.setting.LauncherPrefs.getStringCustomDefault(this, "pref_show_badge_app", null);
        return !sbn.isOngoing() && (sbn.getNotification().flags & android.app.Notification.FLAG_GROUP_SUMMARY) == 0
                && (badgeApps == null || java.util.Arrays.asList(badgeApps.split(";")).contains(sbn.getPackageName()));
    }
}
