/*
 * Holds one value fixed at construction and returns it from get. matches ignores the item and is
 * true only when the value equals the given component name, so a null value never matches.
 */
package com.gallerio.launcher.util;

import android.content.ComponentName;

import com.gallerio.launcher.ItemInfo;

/**
 * Provides a value known up front (OsUtil.of); as a matcher it matches the items that start the
 * provided component.
 */
final class Provider$1 extends OsUtil {
    private final Object mValue;

    Provider$1(Object value) {
        mValue = value;
    }

    @Override
    public Object get() {
        return mValue;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        return mValue != null && mValue.equals(cn);
    }
}
