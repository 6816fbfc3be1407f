/*
 * Answers activity and application queries for a user profile. It asks LauncherApps first and, for
 * the launcher's own user only, the PackageManager when LauncherApps has nothing; other profiles
 * then get an empty list or null. Both kinds of result are returned as LauncherActivityInfoCompat,
 * so callers treat them alike. One instance per process is built lazily from the application
 * context.
 */
package com.gallerio.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable activities of the installed apps, through LauncherApps; for this user it asks the
 * PackageManager directly when LauncherApps knows no activities (as under a test's package
 * manager).
 */
public class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;
    private final LauncherApps mLauncherApps;
    private final PackageManager mPm;
    private final Context mContext;

    private LauncherAppsCompat(Context context) {
        mContext = context;
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        mPm = context.getPackageManager();
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The launchable activities of a package, or of every package when packageName is null. */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandle user) {
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        // A missing LauncherApps service counts as an empty answer, so the fallback below still
        // runs for this user.
        List<LauncherActivityInfo> infos = mLauncherApps == null ? null : mLauncherApps.getActivityList(packageName, user);
        if (infos != null && !infos.isEmpty()) {
            for (LauncherActivityInfo info : infos) {
                list.add(new LauncherActivityInfoCompat(info));
            }
            return list;
        }
        // The PackageManager fallback only sees the calling user, so for another profile an empty
        // LauncherApps answer is final.
        if (!Process.myUserHandle().equals(user)) {
            return list;
        }
        // MAIN with LAUNCHER selects the activities that appear in an app list, and setting the
        // package narrows the query to one package, as the LauncherApps call does.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        for (ResolveInfo ri : mPm.queryIntentActivities(intent, 0)) {
            list.add(new ResolvedActivityInfo(mPm, ri, user));
        }
        return list;
    }

    /** The activity that the intent starts, or null when it starts none. */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandle user) {
        LauncherActivityInfo info = mLauncherApps == null ? null : mLauncherApps.resolveActivity(intent, user);
        if (info != null) {
            return new LauncherActivityInfoCompat(info);
        }
        // Without an explicit component there is nothing to match in the fallback list, and other
        // users cannot use the fallback.
        if (intent.getComponent() == null || !Process.myUserHandle().equals(user)) {
            return null;
        }
        // Lists the component's package and returns the entry whose package and class both equal
        // the intent's component.
        for (LauncherActivityInfoCompat lai : getActivityList(intent.getComponent().getPackageName(), user)) {
            if (lai.getComponentName().equals(intent.getComponent())) {
                return lai;
            }
        }
        return null;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags, UserHandle user) {
        try {
            ApplicationInfo info;
            // For this user the PackageManager is asked directly; its NameNotFoundException for an
            // unknown package becomes null below.
            if (Process.myUserHandle().equals(user)) {
                info = mPm.getApplicationInfo(packageName, flags);
            } else if (mLauncherApps == null) {
                return null;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                info = mLauncherApps.getApplicationInfo(packageName, flags, user);
            } else {
                List<LauncherActivityInfo> infos = mLauncherApps.getActivityList(packageName, user);
                info = infos == null || infos.isEmpty() ? null : infos.get(0).getApplicationInfo();
            }
            // A package that is not installed for this user, or is disabled, gets null, just like
            // an unknown package.
            return info == null || (info.flags & ApplicationInfo.FLAG_INSTALLED) == 0 || !info.enabled ? null : info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A launchable activity found through the PackageManager. */
    private static final class ResolvedActivityInfo extends LauncherActivityInfoCompat {
        private final PackageManager mPm;
        private final ResolveInfo mResolveInfo;
        private final UserHandle mUser;

        ResolvedActivityInfo(PackageManager pm, ResolveInfo info, UserHandle user) {
            // No LauncherActivityInfo backs this object, so every getter below answers from the
            // ResolveInfo and the PackageManager.
            super(null);
            mPm = pm;
            mResolveInfo = info;
            mUser = user;
        }

        @Override
        public ComponentName getComponentName() {
            return new ComponentName(mResolveInfo.activityInfo.packageName, mResolveInfo.activityInfo.name);
        }

        @Override
        public UserHandleCompat getUser() {
            return UserHandleCompat.fromUser(mUser);
        }

        @Override
        public CharSequence getLabel() {
            return mResolveInfo.loadLabel(mPm);
        }

        @Override
        public android.graphics.drawable.Drawable getIcon(int density) {
            // The density argument is ignored here.
            return mResolveInfo.loadIcon(mPm);
        }

        @Override
        public android.graphics.drawable.Drawable getBadgedIcon(int density) {
            // The user badge of mUser is drawn over the plain icon.
            return mPm.getUserBadgedIcon(getIcon(density), mUser);
        }

        @Override
        public ApplicationInfo getApplicationInfo() {
            return mResolveInfo.activityInfo.applicationInfo;
        }

        @Override
        public long getFirstInstallTime() {
            try {
                // A package removed since the query gives 0.
                return mPm.getPackageInfo(mResolveInfo.activityInfo.packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }
}
