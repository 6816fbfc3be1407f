/*
 * Holds one BadgeInfo per package and user, built from NotificationListener callbacks that arrive
 * on the main thread. A single post or removal changes one entry and asks the launcher to redraw
 * that app's badges, but only when BadgeInfo reports a change. A full refresh rebuilds the whole
 * map, and getBadgeInfoForItem reads the map when badges are drawn.
 */
package com.gallerio.launcher.popup;

import android.service.notification.StatusBarNotification;

import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.badge.BadgeInfo;
import com.gallerio.launcher.notification.NotificationListener;
import com.gallerio.launcher.util.PackageUserKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the unread notifications of each app, as the notification listener reports them, and
 * has the launcher redraw the badges of the apps whose count changed.
 */
public class PopupDataProvider implements NotificationListener.NotificationsChangedListener {
    private final Launcher mLauncher;
    private final Map<PackageUserKey, BadgeInfo> mPackageUserToBadgeInfos = new HashMap<>();

    public PopupDataProvider(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onNotificationPosted(PackageUserKey postedPackageUserKey, String notificationKey) {
        // Entries are created on the first notification for a package and user.
        BadgeInfo badgeInfo = mPackageUserToBadgeInfos.get(postedPackageUserKey);
        if (badgeInfo == null) {
            badgeInfo = new BadgeInfo(postedPackageUserKey);
            mPackageUserToBadgeInfos.put(postedPackageUserKey, badgeInfo);
        }
        if (badgeInfo.addNotificationKey(notificationKey)) {
            mLauncher.updateIconBadges(Collections.singleton(postedPackageUserKey));
        }
    }

    @Override
    public void onNotificationRemoved(PackageUserKey removedPackageUserKey, String notificationKey) {
        BadgeInfo oldBadgeInfo = mPackageUserToBadgeInfos.get(removedPackageUserKey);
        if (oldBadgeInfo != null && oldBadgeInfo.removeNotificationKey(notificationKey)) {
            // An entry whose hasBadge() is false is dropped, so the map holds only apps with
            // badges and getBadgeInfoForItem returns null for all others.
            if (!oldBadgeInfo.hasBadge()) {
                mPackageUserToBadgeInfos.remove(removedPackageUserKey);
            }
            mLauncher.updateIconBadges(Collections.singleton(removedPackageUserKey));
        }
    }

    @Override
    public void onNotificationFullRefresh(StatusBarNotification[] activeNotifications) {
        // The apps that had badges are redrawn too: those with none left lose theirs
        java.util.HashSet<PackageUserKey> updated = new java.util.HashSet<>(mPackageUserToBadgeInfos.keySet());
        mPackageUserToBadgeInfos.clear();
        for (StatusBarNotification sbn : activeNotifications) {
            PackageUserKey key = PackageUserKey.fromNotification(sbn);
            BadgeInfo badgeInfo = mPackageUserToBadgeInfos.get(key);
            if (badgeInfo == null) {
                badgeInfo = new BadgeInfo(key);
                mPackageUserToBadgeInfos.put(key, badgeInfo);
            }
            badgeInfo.addNotificationKey(sbn.getKey());
        }
        updated.addAll(mPackageUserToBadgeInfos.keySet());
        mLauncher.updateIconBadges(updated);
    }

    /** The unread badge of an item's app, or null when it has none. */
    public BadgeInfo getBadgeInfoForItem(ItemInfo info) {
        // An item with no target component has no package to look up, so it gets no badge.
        if (info.getTargetComponent() == null) {
            return null;
        }
        return mPackageUserToBadgeInfos.get(PackageUserKey.fromItemInfo(info));
    }
}
