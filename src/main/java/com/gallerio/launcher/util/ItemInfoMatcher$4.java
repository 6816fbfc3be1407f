/*
 * Compares only the package of the component passed to matches against the set, so every activity
 * of a listed package counts as long as the item's user equals the given one. get returns the
 * matcher itself.
 */
package com.gallerio.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.gallerio.launcher.ItemInfo;

import java.util.HashSet;

/**
 * Matches the items of one user that start an app of the given packages (OsUtil.ofPackages).
 */
final class ItemInfoMatcher$4 extends OsUtil {
    private final HashSet mPackageNames;
    private final UserHandle mUser;

    ItemInfoMatcher$4(HashSet packageNames, UserHandle user) {
        mPackageNames = packageNames;
        mUser = user;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        return mPackageNames.contains(cn.getPackageName()) && info.user.equals(mUser);
    }

    /** A matcher provides itself. */
    @Override
    public Object get() {
        return this;
    }
}
