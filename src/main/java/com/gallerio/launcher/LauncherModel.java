/*
 * Keeps the launcher's in-memory app list and home-screen items in step with installed packages,
 * and passes changes on to the attached callbacks. LauncherApps package events arrive on the
 * sWorker handler, so addPackage, removeApps and removeItemsOfPackages run on the worker thread.
 * They change mBgAllAppsList or sBgDataModel under that object's own lock, then post a bind
 * runnable to the main thread. Each bind runnable reads getCallback() again and does nothing if
 * the callbacks were cleared or replaced in the meantime. startLoader needs initialize to have
 * been called first, and it replaces any running LoaderTask.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;

import com.gallerio.launcher.compat.LauncherActivityInfoCompat;
import com.gallerio.launcher.compat.LauncherAppsCompat;
import com.gallerio.launcher.model.BgDataModel;
import com.gallerio.launcher.model.LauncherDbHelper;
import com.gallerio.launcher.model.ModelWriter;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

/**
 * The home screen's model: loads the installed apps and the saved home-screen items on the worker
 * thread, keeps them in memory, follows package installs and removals, and binds everything to the
 * attached Launcher (the callbacks) on the main thread.
 */
public class LauncherModel extends LauncherApps.Callback {
    /**
     * Started in the static block below, which runs before sWorker's initializer because static
     * initializers run in source order; HandlerThread.getLooper returns null for a thread that was
     * never started, so this order is required.
     */
    public static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    static {
        sWorkerThread.start();
    }

    /** The loader's worker thread: every database access of the model runs on it. */
    public static final Handler sWorker = new Handler(sWorkerThread.getLooper());
    /**
     * Shared by every model instance; code that walks itemsIdMap holds this object's monitor while
     * it does.
     */
    public static final BgDataModel sBgDataModel = new BgDataModel();
    /** Runnables held back while the workspace binds; posted once finishBindingItems has run. */
    public static final ArrayList<Runnable> mBindCompleteRunnables = new ArrayList<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    final LauncherAppState mApp;
    /**
     * Guards mCallbacks, mLoaderTask and mModelLoaded; startLoader calls getCallback while already
     * holding it, which works because Java monitors are reentrant.
     */
    final Object mLock = new Object();
    /**
     * Its own monitor guards it: addPackage and removeApps read and change it only inside
     * synchronized (mBgAllAppsList).
     */
    public final AllAppsList mBgAllAppsList = new AllAppsList();
    /**
     * Weak, so the model does not keep a destroyed Launcher alive; getCallback returns null once
     * the referent is collected.
     */
    private WeakReference<LauncherModel$Callbacks> mCallbacks;
    /**
     * There is at most one loader task, because startLoader stops the previous one before it
     * creates the next.
     */
    private LauncherModel$LoaderTask mLoaderTask;
    boolean mModelLoaded;

    LauncherModel(LauncherAppState app) {
        mApp = app;
        // Registered with the sWorker handler, so every onPackage* method below runs on the worker
        // thread; if the service is null, the model gets no package events.
        LauncherApps launcherApps = (LauncherApps) app.getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        if (launcherApps != null) {
            launcherApps.registerCallback(this, sWorker);
        }
    }

    /** Sets the callbacks that the next loads bind to. */
    public void initialize(LauncherModel$Callbacks callbacks) {
        synchronized (mLock) {
            mCallbacks = new WeakReference<>(callbacks);
        }
    }

    public LauncherModel$Callbacks getCallback() {
        synchronized (mLock) {
            return mCallbacks == null ? null : mCallbacks.get();
        }
    }

    /** Loads (again) everything on the worker thread and binds it; false without callbacks. */
    public boolean startLoader() {
        synchronized (mLock) {
            if (getCallback() == null) {
                return false;
            }
            // Stops any task still running, so two loaders never bind at the same time.
            stopLoader();
            mLoaderTask = new LauncherModel$LoaderTask(mApp.getContext(), this);
            runOnWorkerThread(mLoaderTask);
            return true;
        }
    }

    public void stopLoader() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                mLoaderTask.stopLocked();
                mLoaderTask = null;
            }
        }
    }

    public boolean isModelLoaded() {
        synchronized (mLock) {
            return mModelLoaded;
        }
    }

    public ModelWriter getWriter() {
        return new ModelWriter(mApp.getContext(), sBgDataModel);
    }

    /**
     * Runs the runnable inline when already on the worker thread, so work started from a package
     * callback happens at once instead of waiting behind the current message; from any other
     * thread it is queued.
     */
    public static void runOnWorkerThread(Runnable r) {
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    /** Runs the runnable on the main thread. */
    public static void postRunnable(Runnable r) {
        sMainHandler.post(r);
    }

    /** Orders apps by title as the current locale sorts words, then by component. */
    public static Comparator<AppInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return (a, b) -> {
            // A null title sorts as empty and surrounding spaces are trimmed, so " Maps" and
            // "Maps" compare equal and go on to the component tie-break.
            int result = collator.compare(a.title == null ? "" : a.title.toString().trim(),
                    b.title == null ? "" : b.title.toString().trim());
            // If either component is null, a title tie stays 0.
            if (result == 0 && a.componentName != null && b.componentName != null) {
                result = a.componentName.compareTo(b.componentName);
            }
            return result;
        };
    }

    /** Writes the values into the row of one item. */
    public static void updateItemInDatabaseHelper(Context context, ContentValues values, long itemId) {
        // The application context is captured so that the queued lambda does not hold an Activity
        // until the worker reaches it.
        final Context appContext = context.getApplicationContext();
        runOnWorkerThread(() -> LauncherDbHelper.getInstance(appContext).updateItem(itemId, values));
    }

    /**
     * Removes from the home screen the items of the packages hidden system-wide ("pkg;pkg;"), in the
     * database, in the model and on the attached home screen.
     */
    public static void removeShortcutByHideSystemWide(Context context, String hideApps) {
        if (TextUtils.isEmpty(hideApps)) {
            return;
        }
        // String.split drops trailing empty strings but not leading or inner ones: ";a;;b;" gives
        // ["", "a", "", "b"], so the set is {"", a, b} until the empty name is removed.
        final HashSet<String> packages = new HashSet<>(Arrays.asList(hideApps.split(";")));
        packages.remove("");
        final LauncherModel model = LauncherAppState.getInstance(context).getModel();
        // Only the current user's items are removed.
        runOnWorkerThread(() -> model.removeItemsOfPackages(packages, Process.myUserHandle()));
    }

    /** Deletes the home-screen items that start an app of the packages, and tells the callbacks. */
    void removeItemsOfPackages(HashSet<String> packages, UserHandle user) {
        ArrayList<ItemInfo> removed = new ArrayList<>();
        // The lock is held only while matches are collected; the database delete and the bind run
        // after it is released.
        synchronized (sBgDataModel) {
            for (ItemInfo item : sBgDataModel.itemsIdMap) {
                // Matches app shortcuts of the same user whose target package is in the set; items
                // without a target component are skipped.
                if (item instanceof ShortcutInfo && user.equals(item.user) && item.getTargetComponent() != null
                        && packages.contains(item.getTargetComponent().getPackageName())) {
                    removed.add(item);
                }
            }
        }
        getWriter().deleteItemsFromDatabase(removed);
        // Read here on the worker thread and compared again on the main thread, so a bind is
        // dropped if initialize has replaced or cleared the callbacks in between.
        final LauncherModel$Callbacks callbacks = getCallback();
        postRunnable(() -> {
            if (callbacks != null && callbacks == getCallback()) {
                callbacks.bindWorkspaceComponentsRemoved(packages, new HashSet<>(), user);
            }
        });
    }

    private void addPackage(String packageName, UserHandle user) {
        final ArrayList<AppInfo> added = new ArrayList<>();
        Context context = mApp.getContext();
        // Builds one AppInfo per activity listed for the package and user; the icon is applied
        // before the list lock is taken.
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(context).getActivityList(packageName, user)) {
            AppInfo app = new AppInfo(context, info, user);
            LauncherModel$LoaderTask.applyIcon(context, app, info);
            synchronized (mBgAllAppsList) {
                // Components already listed are skipped, so a repeated add event binds nothing
                // new.
                if (mBgAllAppsList.findAppInfo(info.getComponentName(), user) == null) {
                    mBgAllAppsList.add(app);
                    added.add(app);
                }
                // The bind uses the local added list, and the list's own added field is emptied on
                // every pass.
                mBgAllAppsList.added.clear();
            }
        }
        if (added.isEmpty()) {
            return;
        }
        final LauncherModel$Callbacks callbacks = getCallback();
        postRunnable(() -> {
            if (callbacks != null && callbacks == getCallback()) {
                // Only the last list is filled; the first three are passed empty.
                callbacks.bindAppsAdded(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), added);
            }
        });
    }

    /** Takes the apps of a package of one user out of the app list and returns them. */
    private ArrayList<AppInfo> removeApps(String packageName, UserHandle user) {
        synchronized (mBgAllAppsList) {
            mBgAllAppsList.removePackage(packageName, user);
            // The apps taken out are read from the removed field, copied, and the field is then
            // cleared, so each call returns only its own apps.
            ArrayList<AppInfo> removed = new ArrayList<>(mBgAllAppsList.removed);
            mBgAllAppsList.removed.clear();
            return removed;
        }
    }

    private void removePackage(String packageName, UserHandle user) {
        // Drawer apps go first, then the home-screen items of the package for the same user.
        final ArrayList<AppInfo> removedApps = removeApps(packageName, user);
        bindAppsRemoved(removedApps);
        removeItemsOfPackages(new HashSet<>(Arrays.asList(packageName)), user);
    }

    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        addPackage(packageName, user);
    }

    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        removePackage(packageName, user);
    }

    /** A changed package may have gained or lost launchable activities: read them again. */
    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
        // Removes the package's apps and adds them again instead of updating them in place, so
        // activities that disappeared are unbound and new ones are bound.
        final ArrayList<AppInfo> removedApps = removeApps(packageName, user);
        bindAppsRemoved(removedApps);
        // Must run before the loop below, which looks up the fresh AppInfo in mBgAllAppsList.
        addPackage(packageName, user);
        // The home screen's icons of the package take its new labels and icons
        final ArrayList<ShortcutInfo> updated = new ArrayList<>();
        synchronized (sBgDataModel) {
            for (ItemInfo item : sBgDataModel.itemsIdMap) {
                ComponentName cn = item.getTargetComponent();
                // Only application-type shortcuts of this package can match; for any other item
                // app stays null and the item is left unchanged.
                AppInfo app = item.itemType == ItemInfo.ITEM_TYPE_APPLICATION && item instanceof ShortcutInfo && cn != null
                        && packageName.equals(cn.getPackageName()) ? mBgAllAppsList.findAppInfo(cn, user) : null;
                if (app != null && user.equals(item.user)) {
                    item.title = app.title;
                    item.contentDescription = app.contentDescription;
                    ((ShortcutInfo) item).iconBitmap = app.iconBitmap;
                    updated.add((ShortcutInfo) item);
                }
            }
        }
        final LauncherModel$Callbacks callbacks = getCallback();
        postRunnable(() -> {
            if (callbacks != null && callbacks == getCallback()) {
                // Posted even when updated is empty.
                callbacks.bindShortcutsChanged(updated, new ArrayList<>(), user);
            }
        });
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        for (String packageName : packageNames) {
            // addPackage skips components that are already listed, so packages already present
            // cause no duplicates.
            addPackage(packageName, user);
        }
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        // Nothing happens for a package that is being replaced, so its apps stay listed across the
        // update; in the other case only drawer apps are removed and home-screen items are kept.
        if (replacing) {
            return;
        }
        final ArrayList<AppInfo> removedApps = new ArrayList<>();
        for (String packageName : packageNames) {
            removedApps.addAll(removeApps(packageName, user));
        }
        bindAppsRemoved(removedApps);
    }

    /** Tells the callbacks which drawer apps are gone. */
    private void bindAppsRemoved(final ArrayList<AppInfo> removedApps) {
        final LauncherModel$Callbacks callbacks = getCallback();
        // No runnable is posted when nothing was removed.
        if (removedApps.isEmpty()) {
            return;
        }
        postRunnable(() -> {
            if (callbacks != null && callbacks == getCallback()) {
                callbacks.bindAppInfosRemoved(removedApps);
            }
        });
    }
}
