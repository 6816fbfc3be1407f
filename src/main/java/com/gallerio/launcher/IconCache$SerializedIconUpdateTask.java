/*
 * Each run handles one app and then posts itself again. While the update stack has entries it pops
 * from that; otherwise it pops from the add stack. When both stacks are empty it posts nothing,
 * and the chain ends. Each stack gives its last pushed app first. The PackageInfo is looked up by
 * package name in the shared map, and an app whose package is absent from the map is skipped
 * without stopping the chain.
 */
package com.gallerio.launcher;

import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.gallerio.launcher.compat.LauncherActivityInfoCompat;

import java.util.HashMap;
import java.util.Stack;

/**
 * Rebuilds the icon cache rows of changed apps, then adds the rows of new apps, one app per step
 * on the worker thread so that the loader's work can run in between.
 */
final class IconCache$SerializedIconUpdateTask implements Runnable {
    private final IconCache mCache;
    private final long mUserSerial;
    private final HashMap<String, PackageInfo> mPkgInfoMap;
    private final Stack<LauncherActivityInfoCompat> mAppsToAdd;
    private final Stack<LauncherActivityInfoCompat> mAppsToUpdate;

    IconCache$SerializedIconUpdateTask(IconCache cache, long userSerial, HashMap<String, PackageInfo> pkgInfoMap,
                                       Stack<LauncherActivityInfoCompat> appsToAdd,
                                       Stack<LauncherActivityInfoCompat> appsToUpdate) {
        mCache = cache;
        mUserSerial = userSerial;
        mPkgInfoMap = pkgInfoMap;
        mAppsToAdd = appsToAdd;
        mAppsToUpdate = appsToUpdate;
    }

    @Override
    public void run() {
        // All updates are drained before any add starts. The fourth argument to
        // addIconToDBAndMemCache is true for updated apps and false for added ones.
        if (!mAppsToUpdate.isEmpty()) {
            LauncherActivityInfoCompat app = mAppsToUpdate.pop();
            PackageInfo info = mPkgInfoMap.get(app.getComponentName().getPackageName());
            if (info != null) {
                mCache.addIconToDBAndMemCache(app, info, mUserSerial, true);
            }
            scheduleNext();
        } else if (!mAppsToAdd.isEmpty()) {
            LauncherActivityInfoCompat app = mAppsToAdd.pop();
            PackageInfo info = mPkgInfoMap.get(app.getComponentName().getPackageName());
            if (info != null) {
                mCache.addIconToDBAndMemCache(app, info, mUserSerial, false);
            }
            scheduleNext();
        }
    }

    /** Posts the next step; updateDbIcons cancels pending steps through the token. */
    public void scheduleNext() {
        // Posting at uptime plus one millisecond puts each step behind the messages already due on
        // the worker, so other work runs between two apps.
        mCache.mWorkerHandler.postAtTime(this, IconCache.ICON_UPDATE_TOKEN, SystemClock.uptimeMillis() + 1);
    }
}
