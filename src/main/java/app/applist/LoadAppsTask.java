/*
 * Loads the launchable apps off the main thread for the selection activity, which it reaches
 * through a weak reference so the task does not keep the activity alive. Work happens only when
 * the static allApps list is null or empty. Entries come either from LauncherApps for the current
 * user or from a PackageManager query for MAIN/LAUNCHER activities. Each entry is pre-flagged when
 * its component is among the activity's selected ids. The list is then sorted and seeds the shared
 * caches. Afterwards, onPostExecute asks the activity to rebuild its list if the activity and its
 * adapter still exist.
 */
package app.applist;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.UserHandle;
import android.util.DisplayMetrics;

import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.AppSortComparator;

import app.util4.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.index.AppEntry;

public final class LoadAppsTask extends AsyncTask<Void, Void, Void> {
    /**
     * Must be set before execute; if the reference has been cleared, both phases do nothing.
     */
    public WeakReference activityRef;

    @Override
    public final Void doInBackground(Void[] voids) {
        SelectAppsActivity activity = (SelectAppsActivity) activityRef.get();
        if ((SelectAppsActivity.allApps == null || SelectAppsActivity.allApps.size() <= 0) &&
                activity != null) {
            // Cleared first so a rerun does not append duplicates to the previous results.
            activity.filteredApps.clear();
            // DisplayUtils.flagLauncherApps selects the source, and only the LauncherApps path
            // records each app's user handle; the other path passes null.
            if (DisplayUtils.flagLauncherApps) {
                List<LauncherActivityInfo> list = ((LauncherApps)
                        activity.getSystemService("launcherapps"))
                        .getActivityList(null, android.os.Process.myUserHandle());
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                for (int i = 0; i < list.size(); i++) {
                    LauncherActivityInfo profile = list.get(i);
                    Object sharedObject = AppEntry.cachedItems;
                    String label = profile.getLabel().toString();
                    // Icons are fetched at the screen's density and stored as bitmaps.
                    Bitmap icon = DisplayUtils.drawableToBitmap(profile.getIcon(metrics.densityDpi), activity);
                    profile.getComponentName().getPackageName();
                    UserHandle user = profile.getUser();
                    ComponentName componentName = profile.getComponentName();
                    Intent intent = new Intent()
                            .setComponent(profile.getComponentName()).setFlags(0x10000000);
                    AppEntry entry = new AppEntry(label, icon, user, intent, componentName);
                    if (activity.getSelectedIds().contains(componentName)) {
                        entry.flagged = true;
                    }
                    ArrayList filteredApps = activity.filteredApps;
                    // A null filtered list ends the task early, before sorting, so the caches stay
                    // unfilled.
                    if (filteredApps == null) {
                        return null;
                    }
                    filteredApps.add(entry);
                    filteredApps = SelectAppsActivity.allApps;
                }
            } else {
                PackageManager packageManager = activity.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                for (int i = 0; i < list.size(); i++) {
                    ResolveInfo info = list.get(i);
                    // Resolved entries without activity info are skipped.
                    if (info.activityInfo != null) {
                        ComponentName componentName = new ComponentName(
                                info.activityInfo.packageName, info.activityInfo.name
                        );
                        Object sharedObject = AppEntry.cachedItems;
                        String label = info.loadLabel(packageManager).toString();
                        Bitmap icon = DisplayUtils.drawableToBitmap(info.loadIcon(packageManager), activity);
                        Intent intent2 = new Intent().setComponent(componentName).setFlags(0x10000000);
                        AppEntry entry = new AppEntry(label, icon, null, intent2, componentName);
                        if (activity.getSelectedIds().contains(componentName)) {
                            entry.flagged = true;
                        }
                        activity.filteredApps.add(entry);
                        ArrayList allApps = SelectAppsActivity.allApps;
                    }
                }
            }
            // Sorting comes before caching, so both caches receive the list in sorted order.
            Collections.sort(activity.filteredApps, new AppSortComparator(2));
            // Locks the cache so that concurrent loads fill it only once. Each cache is filled
            // only while it is empty, and allApps must already exist, since it is never created
            // here.
            synchronized (AppEntry.cachedItems) {
                if (AppEntry.cachedItems.size() == 0) {
                    AppEntry.cachedItems.addAll(new ArrayList(activity.filteredApps));
                }
                if (SelectAppsActivity.allApps != null && SelectAppsActivity.allApps.size() == 0) {
                    SelectAppsActivity.allApps.addAll(activity.filteredApps);
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void param) {
        super.onPostExecute(param);
        SelectAppsActivity activity = (SelectAppsActivity) this.activityRef.get();
        // Skipped if the activity has been collected or its adapter is not set yet.
        if (activity != null && activity.adapter != null) {
            activity.rebuildList();
        }
    }
}
