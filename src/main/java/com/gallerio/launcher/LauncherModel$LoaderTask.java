package com.gallerio.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.Log;

import com.gallerio.launcher.compat.AppWidgetManagerCompat;
import com.gallerio.launcher.compat.LauncherActivityInfoCompat;
import com.gallerio.launcher.compat.LauncherAppsCompat;
import com.gallerio.launcher.compat.UserManagerCompat;
import com.gallerio.launcher.model.BgDataModel;
import com.gallerio.launcher.model.LauncherDbHelper;
import com.gallerio.launcher.model.PackageItemInfo;
import com.gallerio.launcher.util.MultiHashMap;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * One load of the model, run on the worker thread: reads the home-screen items from the database
 * and binds them, then reads the launchable apps and the widget providers and binds those.
 */
public class LauncherModel$LoaderTask implements Runnable {
    private static final String TAG = "Launcher.Loader";
    /** Items bound per bindItems call. */
    private static final int ITEMS_CHUNK = 6;

    private final Context mContext;
    private final LauncherModel mModel;
    /** True from the start of the load until finishBindingItems has run. */
    public boolean mIsLoadingAndBindingWorkspace;
    private volatile boolean mStopped;

    LauncherModel$LoaderTask(Context context, LauncherModel model) {
        mContext = context;
        mModel = model;
    }

    void stopLocked() {
        mStopped = true;
    }

    /** The model's callbacks if they are still the ones this load binds to, else null. */
    public LauncherModel$Callbacks tryGetCallbacks(LauncherModel$Callbacks oldCallbacks) {
        synchronized (mModel.mLock) {
            if (mStopped) {
                return null;
            }
            LauncherModel$Callbacks callbacks = mModel.getCallback();
            return callbacks != oldCallbacks || callbacks == null ? null : callbacks;
        }
    }

    @Override
    public void run() {
        synchronized (mModel.mLock) {
            if (mStopped) {
                return;
            }
            mIsLoadingAndBindingWorkspace = true;
        }
        loadWorkspace();
        bindWorkspace();
        loadAllApps();
        bindAllApps();
        bindWidgets();
        synchronized (mModel.mLock) {
            if (!mStopped) {
                mModel.mModelLoaded = true;
            }
        }
    }

    /** Sets the app's icon from its launchable activity. */
    static void applyIcon(Context context, ItemInfoWithIcon info, LauncherActivityInfoCompat lai) {
        LauncherAppState.getInstance(context).getIconCache().getTitleAndIcon(info, lai, false);
        info.contentDescription = UserManagerCompat.getInstance(context).getBadgedLabelForUser(info.title, info.user);
    }

    private void loadWorkspace() {
        BgDataModel dataModel = LauncherModel.sBgDataModel;
        LauncherDbHelper db = LauncherDbHelper.getInstance(mContext);
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(mContext);
        UserManager um = (UserManager) mContext.getSystemService(Context.USER_SERVICE);
        ArrayList<Long> itemsToRemove = new ArrayList<>();
        synchronized (dataModel) {
            dataModel.clear();
            try (Cursor c = db.getReadableDatabase().query(LauncherDbHelper.TABLE_FAVORITES, null, null, null,
                    null, null, "container, screen, cellY, cellX, rank")) {
                while (!mStopped && c.moveToNext()) {
                    long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                    UserHandle user = um.getUserForSerialNumber(c.getLong(c.getColumnIndexOrThrow("profileId")));
                    if (user == null) {
                        itemsToRemove.add(id);
                        continue;
                    }
                    ItemInfo item;
                    switch (itemType) {
                        case ItemInfo.ITEM_TYPE_APPLICATION:
                        case ItemInfo.ITEM_TYPE_SHORTCUT:
                            item = loadShortcut(c, itemType, user, launcherApps);
                            break;
                        case ItemInfo.ITEM_TYPE_FOLDER: {
                            FolderInfo folder = dataModel.findOrMakeFolder(id);
                            folder.title = c.getString(c.getColumnIndexOrThrow("title"));
                            folder.options = c.getInt(c.getColumnIndexOrThrow("options"));
                            folder.mFolderIconColor = c.getInt(c.getColumnIndexOrThrow("folderColor"));
                            folder.expandStyle = c.getInt(c.getColumnIndexOrThrow("expandStyle"));
                            item = folder;
                            break;
                        }
                        case ItemInfo.ITEM_TYPE_APPWIDGET:
                        case ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET: {
                            String provider = c.getString(c.getColumnIndexOrThrow("appWidgetProvider"));
                            ComponentName cn = provider == null ? null : ComponentName.unflattenFromString(provider);
                            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(cn, itemType);
                            widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
                            widget.restoreStatus = c.getInt(c.getColumnIndexOrThrow("restored"));
                            item = cn == null ? null : widget;
                            break;
                        }
                        default:
                            item = null;
                            break;
                    }
                    if (item == null) {
                        itemsToRemove.add(id);
                        continue;
                    }
                    item.id = id;
                    item.itemType = itemType;
                    item.user = user;
                    item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                    item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                    item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                    item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                    item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                    item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                    item.rank = c.getInt(c.getColumnIndexOrThrow("rank"));
                    dataModel.addItem(item);
                }
            }
            // Folder contents are shown in rank order.
            for (FolderInfo folder : dataModel.folders) {
                Collections.sort(folder.contents, (a, b) -> Integer.compare(a.rank, b.rank));
            }
            try (Cursor c = db.getReadableDatabase().query(LauncherDbHelper.TABLE_WORKSPACE_SCREENS,
                    new String[]{"_id"}, null, null, null, null, "screenRank")) {
                while (c.moveToNext()) {
                    dataModel.workspaceScreens.add(c.getLong(0));
                }
            }
            // A page that holds items but is missing from the screen table is added at the end.
            for (ItemInfo item : dataModel.itemsIdMap) {
                if (item.container == ItemInfo.CONTAINER_DESKTOP && !dataModel.workspaceScreens.contains(item.screenId)) {
                    dataModel.workspaceScreens.add(item.screenId);
                }
            }
        }
        // Rows of apps that are gone, and of users that are gone, are deleted.
        for (long id : itemsToRemove) {
            db.deleteItem(id);
        }
    }

    /** An app item; null when the app it starts is no longer installed. */
    private ShortcutInfo loadShortcut(Cursor c, int itemType, UserHandle user, LauncherAppsCompat launcherApps) {
        Intent intent;
        try {
            intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
        } catch (URISyntaxException | NullPointerException e) {
            Log.w(TAG, "Item with a bad intent", e);
            return null;
        }
        LauncherActivityInfoCompat lai = intent.getComponent() == null ? null : launcherApps.resolveActivity(intent, user);
        ShortcutInfo info = new ShortcutInfo();
        info.intent = intent;
        info.user = user;
        if (itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
            // A shortcut carries its own title, and its own icon when one was stored.
            info.title = c.getString(c.getColumnIndexOrThrow("title"));
            byte[] data = c.getBlob(c.getColumnIndexOrThrow("icon"));
            if (data != null) {
                info.iconBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            int defaultType = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
            info.mDefaultItemType = defaultType;
            if (info.iconBitmap == null && lai != null) {
                applyIcon(mContext, info, lai);
            }
            return info.iconBitmap == null && lai == null && !isPackageInstalled(intent) ? null : info;
        }
        if (lai == null) {
            return null;
        }
        info.title = lai.getLabel();
        applyIcon(mContext, info, lai);
        return info;
    }

    private boolean isPackageInstalled(Intent intent) {
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        if (pkg == null) {
            return true;
        }
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(pkg, 0);
            return ai != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void bindWorkspace() {
        final LauncherModel$Callbacks oldCallbacks = mModel.getCallback();
        if (oldCallbacks == null) {
            return;
        }
        final ArrayList<ItemInfo> items;
        final ArrayList<LauncherAppWidgetInfo> widgets;
        final ArrayList<Long> screens;
        BgDataModel dataModel = LauncherModel.sBgDataModel;
        synchronized (dataModel) {
            items = new ArrayList<>(dataModel.workspaceItems);
            widgets = new ArrayList<>(dataModel.appWidgets);
            screens = new ArrayList<>(dataModel.workspaceScreens);
        }
        // The dock and the pages in their order, each from the top-left cell.
        Collections.sort(items, Comparator.<ItemInfo>comparingLong(i -> i.container == ItemInfo.CONTAINER_HOTSEAT ? -1 : screens.indexOf(i.screenId))
                .thenComparingInt(i -> i.cellY).thenComparingInt(i -> i.cellX));
        LauncherModel.postRunnable(() -> {
            LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.clearPendingBinds();
                callbacks.startBinding();
                callbacks.bindScreens(screens);
            }
        });
        for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
            final int start = i;
            final int end = Math.min(i + ITEMS_CHUNK, items.size());
            LauncherModel.postRunnable(() -> {
                LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
                if (callbacks != null) {
                    callbacks.bindItems(items, start, end, false);
                }
            });
        }
        for (final LauncherAppWidgetInfo widget : widgets) {
            LauncherModel.postRunnable(() -> {
                LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
                if (callbacks != null) {
                    callbacks.bindAppWidget(widget);
                }
            });
        }
        LauncherModel.postRunnable(() -> {
            LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.finishBindingItems();
            }
            mIsLoadingAndBindingWorkspace = false;
            synchronized (LauncherModel.mBindCompleteRunnables) {
                for (Runnable r : LauncherModel.mBindCompleteRunnables) {
                    LauncherModel.postRunnable(r);
                }
                LauncherModel.mBindCompleteRunnables.clear();
            }
        });
    }

    private void loadAllApps() {
        ArrayList<AppInfo> loaded = new ArrayList<>();
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(mContext);
        for (UserHandle user : UserManagerCompat.getInstance(mContext).getUserProfiles()) {
            for (LauncherActivityInfoCompat lai : launcherApps.getActivityList(null, user)) {
                if (mStopped) {
                    return;
                }
                AppInfo app = new AppInfo(mContext, lai, user);
                applyIcon(mContext, app, lai);
                loaded.add(app);
            }
        }
        // Readers on other threads (LauncherApplication.getAllApps) see the old or the new list.
        AllAppsList allApps = mModel.mBgAllAppsList;
        synchronized (allApps) {
            allApps.clear();
            for (AppInfo app : loaded) {
                allApps.add(app);
            }
            allApps.added.clear();
        }
    }

    private void bindAllApps() {
        final LauncherModel$Callbacks oldCallbacks = mModel.getCallback();
        final ArrayList<AppInfo> list;
        synchronized (mModel.mBgAllAppsList) {
            list = new ArrayList<>(mModel.mBgAllAppsList.data);
        }
        LauncherModel.postRunnable(() -> {
            LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.bindAllApplications(list);
            }
        });
    }

    /** Binds the widget providers grouped by their package. */
    private void bindWidgets() {
        final LauncherModel$Callbacks oldCallbacks = mModel.getCallback();
        final MultiHashMap<PackageItemInfo, AppWidgetProviderInfo> widgets = new MultiHashMap<>();
        HashMap<String, PackageItemInfo> packages = new HashMap<>();
        PackageManager pm = mContext.getPackageManager();
        for (AppWidgetProviderInfo info : AppWidgetManagerCompat.getInstance(mContext).getAllProviders()) {
            String pkg = info.provider.getPackageName();
            String key = pkg + "#" + info.getProfile();
            PackageItemInfo pkgItem = packages.get(key);
            if (pkgItem == null) {
                pkgItem = new PackageItemInfo(pkg);
                pkgItem.user = info.getProfile();
                try {
                    pkgItem.title = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
                } catch (PackageManager.NameNotFoundException e) {
                    pkgItem.title = pkg;
                }
                packages.put(key, pkgItem);
            }
            widgets.addToList(pkgItem, info);
        }
        LauncherModel.postRunnable(() -> {
            LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.bindAllWidgets(widgets);
            }
        });
    }
}
