/*
 * Builds a ComponentKey from the component and the item's user on each call and looks it up in the
 * set, so the set's entries must be ComponentKeys; get returns the matcher itself.
 */
package com.gallerio.launcher.util;

import android.content.ComponentName;

import com.gallerio.launcher.ItemInfo;

import java.util.HashSet;

/**
 * Matches the items whose component and user are one of the given keys (OsUtil.ofShortcutKeys).
 */
final class ItemInfoMatcher$5 extends OsUtil {
    private final HashSet mKeys;

    ItemInfoMatcher$5(HashSet keys) {
        mKeys = keys;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        return mKeys.contains(new ComponentKey(cn, info.user));
    }

    /** A matcher provides itself. */
    @Override
    public Object get() {
        return this;
    }
}
