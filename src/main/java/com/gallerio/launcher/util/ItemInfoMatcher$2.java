/*
 * Both tests must pass: the component passed to matches must be in the set, compared with
 * ComponentName equality, and the item's user must equal the given user. get returns the matcher
 * itself.
 */
package com.gallerio.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.gallerio.launcher.ItemInfo;

import java.util.HashSet;

/**
 * Matches the items of one user that start one of the given components (OsUtil.ofComponents).
 */
final class ItemInfoMatcher$2 extends OsUtil {
    private final HashSet mComponents;
    private final UserHandle mUser;

    ItemInfoMatcher$2(HashSet components, UserHandle user) {
        mComponents = components;
        mUser = user;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        return mComponents.contains(cn) && info.user.equals(mUser);
    }

    /** A matcher provides itself. */
    @Override
    public Object get() {
        return this;
    }
}
