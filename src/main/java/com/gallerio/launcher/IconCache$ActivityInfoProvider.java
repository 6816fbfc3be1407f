/*
 * Keeps the intent and user, and resolves them through the cache's launcher apps each time get is
 * called, so nothing is looked up until it is asked for.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.UserHandle;

import com.gallerio.launcher.compat.LauncherActivityInfoCompat;
import com.gallerio.launcher.util.OsUtil;

/**
 * Provides the activity that an item's intent starts, looked up only when the icon cache needs it.
 */
final class IconCache$ActivityInfoProvider extends OsUtil {
    private final IconCache mCache;
    private final Intent mIntent;
    private final UserHandle mUser;

    IconCache$ActivityInfoProvider(IconCache cache, Intent intent, UserHandle user) {
        mCache = cache;
        mIntent = intent;
        mUser = user;
    }

    @Override
    public Object get() {
        return IconCache.getLauncherApps(mCache).resolveActivity(mIntent, mUser);
    }

    /** Matches the items that start the same activity as the provided one. */
    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        // Resolves again on every call. A null result, when the intent starts no activity, matches
        // nothing.
        LauncherActivityInfoCompat lai = (LauncherActivityInfoCompat) get();
        return lai != null && lai.getComponentName().equals(cn);
    }
}
