/*
 * Turns the store's apps into the list the drawer shows and rebuilds it each time the store
 * reports a change or the search text changes. onAppsUpdated drops hidden packages and
 * non-matching titles, sorts the rest by name, and collects the distinct first-letter sections in
 * that order. The suggested and newly installed sets are kept alongside for other views.
 */
package com.gallerio.launcher.allapps;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.LauncherModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The drawer's apps sorted A-Z by name, with the section (first letter) of each; hidden apps left out. */
public class AlphabeticalAppsList implements AllAppsStore.OnUpdateListener {
    private final android.content.Context mContext;
    private final AllAppsStore mAllAppsStore;
    private final List<AppInfo> mApps = new ArrayList<>();
    private final List<String> mSections = new ArrayList<>();
    /** The apps suggested to the user (the most used ones, or the list the launcher predicts). */
    private final List<AppInfo> mPredictedApps = new ArrayList<>();
    /** The apps installed since the user last looked, marked as new in the drawer. */
    private final java.util.Set<com.gallerio.launcher.util.ComponentKey> mNewInstallApps = new java.util.HashSet<>();
    /** What the drawer's search box holds (lower case): only apps whose names contain it are listed. */
    private String mSearchQuery = "";

    public AlphabeticalAppsList(android.content.Context context, AllAppsStore appsStore) {
        mContext = context;
        mAllAppsStore = appsStore;
        // Registering here means the list is rebuilt before any listener added to the store later
        // sees the update.
        appsStore.addUpdateListener(this);
    }

    /** The apps in the order the drawer shows them. */
    public List<AppInfo> getApps() {
        // This is the internal list itself; it is cleared and refilled in place on every update.
        return mApps;
    }

    public void setPredictedApps(List<AppInfo> apps) {
        mPredictedApps.clear();
        mPredictedApps.addAll(apps);
    }

    public List<AppInfo> getPredictedApps() {
        return mPredictedApps;
    }

    /** Marks the apps as newly installed (isNew) or no longer new. */
    public void setNewInstallAppsComponents(List<com.gallerio.launcher.util.ComponentKey> keys, boolean isNew) {
        if (isNew) {
            mNewInstallApps.addAll(keys);
        } else {
            mNewInstallApps.removeAll(keys);
        }
    }

    public void setSearchQuery(String query) {
        // Trimmed and lower-cased, so "  Mail " matches "mail". An empty query matches every app,
        // because every string contains "".
        mSearchQuery = query.trim().toLowerCase(Locale.ROOT);
        onAppsUpdated();
    }

    public static String getSectionName(AppInfo app) {
        // Section names follow these examples: "  apple" gives "A", "7zip" gives "#", and a null
        // or blank title gives "#".
        String title = app.title == null ? "" : app.title.toString().trim();
        if (title.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(title.charAt(0));
        return Character.isLetter(c) ? String.valueOf(c).toUpperCase(Locale.ROOT) : "#";
    }

    /** The index of the first app of the section, or -1. */
    public int getPositionForSection(String section) {
        // The scan runs over the sorted list, so the first match is the first app of that letter,
        // or -1 if none has it.
        for (int i = 0; i < mApps.size(); i++) {
            if (getSectionName(mApps.get(i)).equals(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAppsUpdated() {
        mApps.clear();
        // The packages the user hid ("pkg;pkg;") stay out of the drawer
        List<String> hidden = java.util.Arrays.asList(app.util.LauncherHelper.getHideAppsPkg(mContext).split(";"));
        for (AppInfo app : mAllAppsStore.getApps()) {
            if (!hidden.contains(app.componentName.getPackageName())
                    && String.valueOf(app.title).toLowerCase(Locale.ROOT).contains(mSearchQuery)) {
                mApps.add(app);
            }
        }
        mApps.sort(LauncherModel.getAppNameComparator());
        mSections.clear();
        // Sections are collected from the sorted apps without repeats, so they keep the order of
        // the first letters.
        for (AppInfo app : mApps) {
            String section = getSectionName(app);
            if (!mSections.contains(section)) {
                mSections.add(section);
            }
        }
    }
}
