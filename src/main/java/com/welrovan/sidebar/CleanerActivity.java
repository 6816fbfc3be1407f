/*
 * Lists launchable apps with install dates and storage sizes, and lets the user sort them and
 * start uninstalls. onCreate runs initView, initData and initListener in that order, so the views
 * exist before the adapter is attached. Apps are gathered into mAppsListItem and into mAppsMapItem
 * keyed by package name, each item is posted to a HandlerThread, and a separate search_thread runs
 * the loader. getAllAppsNoSystem fills in sizes and, once the shared count covers every package,
 * sends what=1 to myHandler.
 */
package com.welrovan.sidebar;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;
import com.gallerio.launcher.LauncherApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.gallerio.launcher.AppInfo;
import app.compat.SystemBarHelper;

@Deprecated
public class CleanerActivity extends AppCompatActivity {
    /**
     * Broadcast action sent after a package is removed; used as the uninstall receiver's filter
     * action.
     */
    public static final String ACTION_UNINSTALL = "android.intent.action.PACKAGE_REMOVED";
    private Toolbar mToolBar;
    private ListView mListView;
    private Button mUninstallButton;
    private PackageRemovedReceiver mUninstallReceiver;
    public CleanerAdapter mInstallAdapter;
    /**
     * Package name to every AppItem from that package, so one package's size results reach all of
     * its entries.
     */
    HashMap<String, ArrayList<AppItem>> mAppsMapItem = new HashMap<>();
    ArrayList<AppItem> mAppsListItem = new ArrayList<>();
    /**
     * Guards count, which getAllAppsNoSystem increments and compares as one step.
     */
    private Lock lock = new ReentrantLock();
    private int count=0;
    private Handler mHandler = new Handler();
    /**
     * Created on the thread that builds the activity, so AdapterNotifyCallback receives the
     * completion message there.
     */
    private Handler myHandler = new Handler(new AdapterNotifyCallback(this));
    private HandlerThread mLoadDataThread;
    private Handler mLoadDataHandler;

    /**
     * Static accessor for the handler, for helpers that hold the activity but cannot reach the
     * private field.
     */
    public static Handler getHandler(CleanerActivity cleanerActivity) {
        return cleanerActivity.mHandler;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.installed);
        mListView = (ListView) findViewById(android.R.id.list);
        mUninstallButton = (Button) findViewById(R.id.uninstall);
        mToolBar = (Toolbar) findViewById(R.id.installer_toolbar);
        // Replaces the toolbar's overflow icon with the sort-menu drawable.
        mToolBar.setOverflowIcon(getResources().getDrawable(R.drawable.sort_menu));
        SystemBarHelper.setSystemBarColor(this, Color.parseColor("#00a8ff"));
        getWindow().setNavigationBarColor(Color.WHITE);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initData() {
        // Must be set before getMethod runs, since it reflects on this field.
        pm = getPackageManager();
        initLoadDataThread();
        getAllApps();
        mInstallAdapter = new CleanerAdapter(this);
        mListView.setAdapter(mInstallAdapter);
        LoadData();
    }

    private void initListener() {
        mUninstallButton.setOnClickListener(new UninstallClickListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UNINSTALL);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match nothing.
        filter.addDataScheme("package");
        // Registers only once. RECEIVER_NOT_EXPORTED keeps other apps from sending to it, while
        // system broadcasts still arrive.
        if (mUninstallReceiver == null) {
            mUninstallReceiver = new PackageRemovedReceiver(this);
            ContextCompat.registerReceiver(this, mUninstallReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        mToolBar.setOnMenuItemClickListener(new SortMenuItemClickListener(this));
    }

    private void initLoadDataThread() {
        mLoadDataThread = new HandlerThread("LoadDataThread");
        mLoadDataThread.start();
        // The handler uses the load thread's looper, so messages posted to it are handled off the
        // main thread.
        mLoadDataHandler = new ThemeFilterHandler(this, mLoadDataThread.getLooper(), 0);
    }

    /**
     * Rebuilds mAppsListItem and packages from one of two sources, then sorts the list by label.
     * Outside LauncherApplication it queries launcher activities, and a package whose info lookup
     * fails is skipped before it is added anywhere. Inside it, the launcher's cached apps are
     * used; each item joins the list and map before its lookup, so a failed lookup leaves it
     * without an install date or a packages entry.
     */
    public void getAllApps() {
        if (mAppsListItem.size() > 0)
            mAppsListItem.clear();

        if (packages == null) {
            packages = new ArrayList<>();
        } else {
            packages.clear();
        }

        if (!(getApplication() instanceof LauncherApplication)) {
            PackageManager pm = getPackageManager();
            // Query all launcher activities on the device.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);

            for (ResolveInfo app : apps) {

                try {
                    AppItem item = new AppItem();
                    item.packageName = app.activityInfo.packageName;
                    ApplicationInfo ai = pm.getApplicationInfo(item.packageName, 0);
                    PackageInfo pi = pm.getPackageInfo(item.packageName, 0);
                    item.resolveInfo = app;
                    item.label = String.valueOf(app.loadLabel(getPackageManager()));
                    long time = pi.firstInstallTime;
                    item.installDate = new Date(time);
                    int flag = ai.flags;
                    mAppsListItem.add(item);
                    ArrayList<AppItem> list = null;
                    // A package with two launcher activities yields two items under one key, and
                    // its ApplicationInfo is appended to packages twice.
                    if (mAppsMapItem.containsKey(item.packageName)) {
                        list = mAppsMapItem.get(item.packageName);
                        list.add(item);
                    } else {
                        list = new ArrayList<>();
                        list.add(item);
                        mAppsMapItem.put(item.packageName, list);
                    }
                    packages.add(ai);
                    // Each item is also handed to the load thread for processing there.
                    Message message = mLoadDataHandler.obtainMessage();
                    message.obj = item;
                    mLoadDataHandler.sendMessage(message);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }

        } else {

            ArrayList<AppInfo> allitems = ((LauncherApplication) getApplication()).getAllApps();
            if (allitems != null && !allitems.isEmpty()) {
                PackageManager pm = getPackageManager();
                for (AppInfo item : allitems) {
                    AppItem i = new AppItem();

                    // packageName stays null when the app's intent has no component; HashMap then
                    // files the item under the null key.
                    if (item.intent != null && item.intent.getComponent() != null && item.intent.getComponent().getPackageName() != null) {
                        i.packageName = item.intent.getComponent().getPackageName();
                    }
                    i.label = String.valueOf(item.title);
                    // The icon comes from the launcher's cached bitmap rather than from the
                    // package manager.
                    i.icon = new android.graphics.drawable.BitmapDrawable(getResources(), item.iconBitmap);
                    mAppsListItem.add(i);
                    ArrayList<AppItem> list = null;
                    if (mAppsMapItem.containsKey(i.packageName)) {
                        list = mAppsMapItem.get(i.packageName);
                        list.add(i);
                    } else {
                        list = new ArrayList<>();
                        list.add(i);
                        mAppsMapItem.put(i.packageName, list);
                    }

                    try {
                        ApplicationInfo ai = pm.getApplicationInfo(i.packageName, 0);

                        PackageInfo pi = pm.getPackageInfo(i.packageName, 0);

                        long time = pi.firstInstallTime;
                        i.installDate = new Date(time);
                        int flag = ai.flags;
                        packages.add(ai);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        sortByName(mAppsListItem);
    }

    public void sortByName(ArrayList<AppItem> list) {
        Collections.sort(list, new LabelComparator());
    }

    public void sortByInstallDate(ArrayList<AppItem> list) {
        Collections.sort(list, new AppSortComparator(0));
    }

    public void sortByCodeSize(ArrayList<AppItem> list) {
        Collections.sort(list, new SwitchComparator(0));
    }

    public static final int INSTALL = 1;
    private PackageManager pm;
    private Thread start;

    private void LoadData() {

        start = new Thread(new AppListLoaderRunnable(this), "search_thread");
        start.start();
    }

    /**
     * Returns the first public method of the package manager's runtime class whose name matches,
     * inherited methods included and parameter types ignored; returns null if none matches.
     */
    private Method getMethod(String methodName) {
        Method method = null;
        // 根据类来获取类中声明的方法，传入的是方法名称，不是方法签名
        for (Method method2 : pm.getClass().getMethods()) {
            if (method2.getName().equals(methodName)) {
                method = method2;
                break;
            }
        }
        return method;
    }

    /**
     * For example "com.example.app" becomes "package:com.example.app". The system uninstall prompt
     * handles it, and a completed removal arrives through the registered receiver.
     */
    public void uninstallAPK(String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent deleteIntent = new Intent(Intent.ACTION_DELETE, uri);
        startActivity(deleteIntent);
    }

    List<ApplicationInfo> packages = null;

    /**
     * Swaps in a new list reference and refreshes the adapter, creating and attaching one if none
     * exists yet.
     */
    public void setData(ArrayList<AppItem> installedApps, boolean isInstalled) {
        mAppsListItem = installedApps;
        if (mInstallAdapter != null) {
            mInstallAdapter.notifyDataSetChanged();
        } else {
            mInstallAdapter = new CleanerAdapter(this);
            mListView.setAdapter(mInstallAdapter);
        }
    }

    /**
     * Static, so it is shared by all instances of the activity.
     */
    static int index = 0;

    /**
     * Copies storage sizes into every AppItem of each given package and counts the processed
     * packages. The loop body runs only on API 26 and later, where StorageStatsManager exists;
     * below that no completion message is sent.
     */
    public void getAllAppsNoSystem(List<ApplicationInfo> packages) {

        Method getPackageSizeInfo = getMethod("getPackageSizeInfo");

        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo packageInfo = packages.get(i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageStatsManager storage = (StorageStatsManager) this.getSystemService(Context.STORAGE_STATS_SERVICE);
                try {
                    ApplicationInfo info = getPackageManager().getApplicationInfo(packageInfo.packageName, 0);
                    // Sizes are queried by the app's storage volume and uid, as
                    // StorageStatsManager requires.
                    StorageStats stats = storage.queryStatsForUid(info.storageUuid, packageInfo.uid);

                    ArrayList<AppItem> appItems = mAppsMapItem.get(packageInfo.packageName);
                    // Throws when the package has no mapped items; the catch below skips that
                    // package's sizes, and the count after it still takes the package.
                    for (AppItem item : appItems) {
                        item.dataSize = stats.getDataBytes();
                        item.cacheSize = stats.getCacheBytes();
                        item.appSize = stats.getAppBytes();
                    }
                    // Wraps at the list size: with 3 packages, index steps through 0, 1, 2 and 3,
                    // then returns to 0.
                    index = index >= packages.size() ? 0 : (index + 1);

                } catch (Exception e1) {

                    e1.printStackTrace();

                }
                // The lock makes the increment and the comparison one step, so concurrent callers
                // each see a distinct count value.
                lock.lock();
                try {
                    count++;
                    // Once every package is counted, for example on the third of three, what=1
                    // goes to myHandler and index resets.
                    if (count >= packages.size()) {
                        Message message = myHandler.obtainMessage();
                        message.what = 1;
                        myHandler.sendMessage(message);
                        index = 0;
                    }
                } catch (Exception e) {

                }
                lock.unlock();
            }
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.pack_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering or quitting are swallowed; the receiver field is cleared
        // only after a successful unregister.
        if (mUninstallReceiver != null) {
            try {
                unregisterReceiver(mUninstallReceiver);
                mUninstallReceiver = null;
            } catch (Exception e) {

            }
        }
        if (mLoadDataThread != null) {
            try {
                // Quitting the looper ends the load thread.
                mLoadDataThread.quit();
            } catch (Exception e) {

            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in initView acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported in pairs to the analytics agent for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
