/*
 * Adds up the unread counts of a folder's apps in its own counter, which replaces the key-set size
 * as the count, so hasBadge turns true once any added app had notifications.
 */
package com.gallerio.launcher.badge;

import com.gallerio.launcher.util.PackageUserKey;

/** The badge of a folder: the sum of its apps' unread counts. */
public class FolderBadgeInfo extends BadgeInfo {
    private int mCount;

    public FolderBadgeInfo(PackageUserKey packageUserKey) {
        super(packageUserKey);
    }

    /** Adds an app's badge to the sum; null (an app without one) adds nothing. */
    public void addBadgeInfo(BadgeInfo badgeInfo) {
        if (badgeInfo != null) {
            // The app's count is taken at the time of the call; later changes to that app's badge
            // are not followed.
            mCount += badgeInfo.getNotificationCount();
        }
    }

    @Override
    public int getNotificationCount() {
        return mCount;
    }
}
