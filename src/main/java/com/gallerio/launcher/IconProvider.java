/*
 * Gives the icon cache an activity's icon and a state string. The constructor fills the string
 * once, so updateSystemStateString must be called again after a locale change for the string to
 * follow it.
 */
package com.gallerio.launcher;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.gallerio.launcher.compat.LauncherActivityInfoCompat;

import java.util.Locale;

/**
 * Where the icon cache takes an activity's icon from, and the system state (locale and release)
 * that a cached icon and label were made under: a change of it makes the cache rebuild them.
 */
public class IconProvider {
    protected String mSystemState;

    public IconProvider() {
        updateSystemStateString();
    }

    public void updateSystemStateString() {
        // The locale and SDK level joined by a comma: US English on API 33 gives "en_US,33".
        mSystemState = Locale.getDefault().toString() + "," + Build.VERSION.SDK_INT;
    }

    /**
     * The package name is not read, so every package shares the one state string.
     */
    public String getIconSystemState(String packageName) {
        return mSystemState;
    }

    public Drawable getIcon(LauncherActivityInfoCompat info, int iconDpi) {
        return info.getIcon(iconDpi);
    }
}
