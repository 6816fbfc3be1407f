/*
 * Keeps the keys of one app's unread notifications as a set, so the count is the number of
 * distinct keys: adding a key twice counts once, and removing an unknown key changes nothing.
 */
package com.gallerio.launcher.badge;

import com.gallerio.launcher.util.PackageUserKey;

import java.util.HashSet;
import java.util.Set;

/** The unread notifications of one app (package and user), by notification key. */
public class BadgeInfo {
    private final PackageUserKey mPackageUserKey;
    protected final Set<String> mNotificationKeys = new HashSet<>();

    public BadgeInfo(PackageUserKey packageUserKey) {
        mPackageUserKey = packageUserKey;
    }

    /** Returns whether the notification was new. */
    public boolean addNotificationKey(String key) {
        return mNotificationKeys.add(key);
    }

    public boolean removeNotificationKey(String key) {
        // Returns false when the key was not in the set.
        return mNotificationKeys.remove(key);
    }

    public int getNotificationCount() {
        return mNotificationKeys.size();
    }

    public boolean hasBadge() {
        return getNotificationCount() > 0;
    }
}
