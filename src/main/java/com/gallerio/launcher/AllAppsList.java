/*
 * Keeps the apps in data and records what changed in two side lists: add puts new entries into
 * added and removePackage moves deleted ones into removed. An entry is one activity for one user,
 * matched by component name and user handle, so duplicates are refused. clear empties all three
 * lists together.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.ArrayList;

/**
 * The launchable apps as the loader read them, with the changes since the drawer was last bound.
 */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>(42);
    /**
     * Entries added since the lists were last cleared.
     */
    public final ArrayList<AppInfo> added = new ArrayList<>(42);
    /**
     * Entries taken out by removePackage since the lists were last cleared.
     */
    public final ArrayList<AppInfo> removed = new ArrayList<>();

    /** Adds an app unless the same activity of the same user is already in the list. */
    public void add(AppInfo info) {
        // The same activity under another user is a separate entry and is added.
        if (findAppInfo(info.componentName, info.user) != null) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    public void clear() {
        data.clear();
        added.clear();
        removed.clear();
    }

    public int size() {
        return data.size();
    }

    /** Removes every app of a package of one user. */
    public void removePackage(String packageName, UserHandle user) {
        // Walking backwards keeps indices valid while removing.
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.user.equals(user) && packageName.equals(info.componentName.getPackageName())) {
                removed.add(info);
                data.remove(i);
            }
        }
    }

    public AppInfo findAppInfo(ComponentName componentName, UserHandle user) {
        for (AppInfo info : data) {
            // A linear scan over every entry on each call, including each add.
            if (componentName.equals(info.componentName) && user.equals(info.user)) {
                return info;
            }
        }
        return null;
    }
}
