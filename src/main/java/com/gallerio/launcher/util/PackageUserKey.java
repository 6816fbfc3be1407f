/*
 * Identifies a package within one user profile and serves as a hash-map key. update sets both
 * fields and caches their combined hash, and equals compares the same two fields, treating two
 * nulls as equal. One instance can be refilled through updateFromItemInfo to probe a map without
 * building a new key each time.
 */
package com.gallerio.launcher.util;

import android.os.Process;
import android.os.UserHandle;

import com.gallerio.launcher.ItemInfo;

import java.util.Arrays;

/**
 * Names one package of one user: the key of badges and of widget lists. Mutable so that one
 * instance can be refilled while looking items up.
 */
public class PackageUserKey {
    public String mPackageName;
    public UserHandle mUser;
    /**
     * Set only by update. hashCode and equals agree only while the public fields are changed
     * through update, and a key must not be refilled while it is stored in a map.
     */
    private int mHashCode;

    public PackageUserKey(String packageName, UserHandle user) {
        update(packageName, user);
    }

    /** A key of this user's package; a null name makes a key to refill with updateFromItemInfo. */
    public PackageUserKey(String packageName) {
        this(packageName, Process.myUserHandle());
    }

    public static PackageUserKey fromNotification(android.service.notification.StatusBarNotification notification) {
        return new PackageUserKey(notification.getPackageName(), notification.getUser());
    }

    public static PackageUserKey fromItemInfo(ItemInfo info) {
        return new PackageUserKey(info.getTargetComponent().getPackageName(), info.user);
    }

    /** Refills the key from an item; false when the item has no target package. */
    public boolean updateFromItemInfo(ItemInfo info) {
        if (info.getTargetComponent() == null) {
            return false;
        }
        update(info.getTargetComponent().getPackageName(), info.user);
        return true;
    }

    private void update(String packageName, UserHandle user) {
        mPackageName = packageName;
        mUser = user;
        // Arrays.hashCode accepts null elements, so a key with a null package name or user still
        // gets a hash.
        mHashCode = Arrays.hashCode(new Object[]{packageName, user});
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PackageUserKey)) {
            return false;
        }
        PackageUserKey otherKey = (PackageUserKey) obj;
        return equal(mPackageName, otherKey.mPackageName) && equal(mUser, otherKey.mUser);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
