/*
 * Keeps the drawer's installed apps in a map keyed by component and user, and calls back
 * registered listeners after each change. Adding and replacing go through the same put. setApps
 * clears the map first and then reuses the add path, so a full replacement notifies only once.
 */
package com.gallerio.launcher.allapps;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/** The installed apps the drawer shows, by component and user; tells listeners when they change. */
public class AllAppsStore {
    /** Told after the set of apps changed. */
    public interface OnUpdateListener {
        void onAppsUpdated();
    }

    /**
     * The key is the app's component and user, so adding the same app again replaces the earlier
     * entry. The map's iteration order is unspecified, which is why readers sort the apps.
     */
    private final HashMap<ComponentKey, AppInfo> mComponentToAppMap = new HashMap<>();
    private final List<OnUpdateListener> mUpdateListeners = new ArrayList<>();

    public Collection<AppInfo> getApps() {
        // This returns the map's live values view, not a copy, so it changes with later updates.
        return mComponentToAppMap.values();
    }

    /** Replaces all the apps. */
    public void setApps(List<AppInfo> apps) {
        mComponentToAppMap.clear();
        addOrUpdateApps(apps);
    }

    public void addOrUpdateApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            mComponentToAppMap.put(app.toComponentKey(), app);
        }
        // Listeners are told even when the list was empty or nothing changed.
        notifyUpdate();
    }

    public void removeApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            mComponentToAppMap.remove(app.toComponentKey());
        }
        notifyUpdate();
    }

    private void notifyUpdate() {
        for (OnUpdateListener listener : mUpdateListeners) {
            listener.onAppsUpdated();
        }
    }

    public void addUpdateListener(OnUpdateListener listener) {
        // Listeners are called in the order they were added; adding the same one twice means it is
        // called twice.
        mUpdateListeners.add(listener);
    }

    public void removeUpdateListener(OnUpdateListener listener) {
        mUpdateListeners.remove(listener);
    }
}
