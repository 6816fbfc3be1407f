/*
 * Matches by user alone: matches is true when the item's user equals the one given at
 * construction, whatever the component; get returns the matcher itself.
 */
package com.gallerio.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.gallerio.launcher.ItemInfo;

/**
 * Matches every item of one user (OsUtil.ofUser).
 */
final class ItemInfoMatcher$1 extends OsUtil {
    private final UserHandle mUser;

    ItemInfoMatcher$1(UserHandle user) {
        mUser = user;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        return info.user.equals(mUser);
    }

    /** A matcher provides itself. */
    @Override
    public Object get() {
        return this;
    }
}
