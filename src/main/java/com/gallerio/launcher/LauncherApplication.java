/*
 * Starts the process. It stores itself in mInstance for getContext, initialises the Taboola
 * library and the theme storage paths, and gives search code the model's loaded app list through
 * AllAppsProvider.
 */
package com.gallerio.launcher;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;

import app.search.AllAppsProvider;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * The launcher's application: holds the process-wide instance that code without a context reaches.
 */
public class LauncherApplication extends Application implements AllAppsProvider {

    /** Root of the shared storage where the launcher keeps its downloaded files. */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();

    public static LauncherApplication mInstance;

    public static Context getContext() {
        // mInstance is set in onCreate, so calling this before then throws a NullPointerException.
        return mInstance.getApplicationContext();
    }

    /** The launchable apps that the model has loaded, in load order. */
    @Override
    public ArrayList<AppInfo> getAllApps() {
        LauncherModel model = LauncherAppState.getInstance(this).getModel();
        synchronized (model.mBgAllAppsList) {
            // Copies under the list's lock, which loadAllApps also holds while it refills the
            // list, so callers get a snapshot they can change freely.
            return new ArrayList<>(model.mBgAllAppsList.data);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the calls below can already use getContext.
        mInstance = this;
        // Taboola is set up for the whole process before any screen asks it for a page: the search
        // screen's news card does so without an init of its own.
        Taboola.init(new TBLPublisherInfo("your-taboola-publisher-id"));
        // The theme folder, where downloaded themes are unpacked and the icon theme reads them
        KKStoreTabHostActivity.initStoragePaths(this);
    }
}
