/*
 * Lists what the loader and the model call on the home screen. A full load calls
 * clearPendingBinds, startBinding and bindScreens, then bindItems in chunks, then bindAppWidget
 * once per widget, then finishBindingItems. After that it calls bindAllApplications and
 * bindAllWidgets. The other methods report package changes.
 */
package com.gallerio.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.UserHandle;

import com.gallerio.launcher.model.PackageItemInfo;
import com.gallerio.launcher.util.MultiHashMap;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * What the home screen (Launcher) does with the model's data. The model calls these on the main
 * thread.
 */
public interface LauncherModel$Callbacks {
    /** Drops the binds that were posted but have not run yet, before a new load binds. */
    void clearPendingBinds();

    /** A new bind starts: the home screen clears its pages. */
    void startBinding();

    /** The ids of the desktop pages, in order. */
    void bindScreens(ArrayList<Long> orderedScreenIds);

    /** Adds the items from start (inclusive) to end (exclusive) to the desktop, dock and folders. */
    void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimateIcons);

    /**
     * Called once for each widget, after all bindItems chunks of the same load have been posted.
     */
    void bindAppWidget(LauncherAppWidgetInfo info);

    /**
     * Ends the desktop bind; right after it the loader re-posts the runnables that were queued for
     * bind completion.
     */
    void finishBindingItems();

    /** The whole app drawer list. */
    void bindAllApplications(ArrayList<AppInfo> apps);

    /** Apps that were installed: new pages, items placed on them, and the new drawer entries. */
    void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                       ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps);

    void bindAppInfosRemoved(ArrayList<AppInfo> appInfos);

    /** Redraws the home-screen icons of updated apps. */
    void bindShortcutsChanged(ArrayList<ShortcutInfo> updated, ArrayList<ShortcutInfo> removed, UserHandle user);

    /** Removes the home-screen items of the given packages or components of one user. */
    void bindWorkspaceComponentsRemoved(HashSet<String> packageNames, HashSet<ComponentName> components,
                                        UserHandle user);

    /** The widget providers, by package. */
    void bindAllWidgets(MultiHashMap<PackageItemInfo, AppWidgetProviderInfo> allWidgets);
}
