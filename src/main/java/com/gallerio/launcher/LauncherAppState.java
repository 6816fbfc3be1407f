/*
 * Holds one process-wide object that owns the grid profile, the model and an icon cache made on
 * first use; getInstance gives access to it from any context. The instance is tied to the
 * application context, and a different application context replaces it with a fresh one. The
 * profile is built before the model. setLauncher hands the home screen to the model as its
 * callbacks.
 */
package com.gallerio.launcher;

import android.content.Context;

/**
 * The process-wide holder of the launcher's model, grid profile and icon cache.
 */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    private final Context mContext;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final LauncherModel mModel;
    private IconCache mIconCache;

    public static synchronized LauncherAppState getInstance(Context context) {
        // One instance per application (a new application, as in each test, gets a new one)
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            // Stores the application context and never an activity context, so the long-lived
            // instance does not hold on to a destroyed screen.
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile(context);
        mModel = new LauncherModel(this);
    }

    public Context getContext() {
        return mContext;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    /** The icons of the apps, made on first use. */
    public synchronized IconCache getIconCache() {
        // getIconCache and resetIconCache lock the same object, so a reset and a first use on
        // different threads never interleave. After a reset, the next call builds a new cache from
        // the stored context and profile.
        if (mIconCache == null) {
            mIconCache = new IconCache(mContext, mInvariantDeviceProfile);
        }
        return mIconCache;
    }

    /** Drops the icon cache, so the next use makes one with the theme now applied. */
    public synchronized void resetIconCache() {
        mIconCache = null;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    /** Attaches the home screen to the model, which binds to it from then on. */
    public LauncherModel setLauncher(LauncherModel$Callbacks launcher) {
        mModel.initialize(launcher);
        return mModel;
    }
}
