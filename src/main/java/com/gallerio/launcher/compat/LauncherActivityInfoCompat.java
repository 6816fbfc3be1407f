/*
 * Passes every query about one launchable activity to the wrapped LauncherActivityInfo and turns
 * its user into a UserHandleCompat. The constructor is package-private, so only LauncherAppsCompat
 * creates these. Its subclass passes null and must override every getter, because each getter here
 * reads the wrapped info.
 */
package com.gallerio.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity of one user, as LauncherApps reports it.
 */
public class LauncherActivityInfoCompat {
    private final LauncherActivityInfo mInfo;

    LauncherActivityInfoCompat(LauncherActivityInfo info) {
        mInfo = info;
    }

    public ComponentName getComponentName() {
        return mInfo.getComponentName();
    }

    public UserHandleCompat getUser() {
        return UserHandleCompat.fromUser(mInfo.getUser());
    }

    public CharSequence getLabel() {
        return mInfo.getLabel();
    }

    public Drawable getIcon(int density) {
        return mInfo.getIcon(density);
    }

    public ApplicationInfo getApplicationInfo() {
        return mInfo.getApplicationInfo();
    }

    public long getFirstInstallTime() {
        return mInfo.getFirstInstallTime();
    }

    public Drawable getBadgedIcon(int density) {
        return mInfo.getBadgedIcon(density);
    }
}
