/*
 * Shows the app's built-in themes and downloaded themes that are present on disk in a grid, and
 * applies or removes them. onStart builds the built-in entries once, records their list indexes in
 * mApplyMap and hands a runnable to TaskExecutor. loadThemeList reads the theme config JSON and
 * keeps only themes whose folder exists. It then posts the built-in entries plus the found ones
 * into mThemeDataList, the list given to the grid adapter. mApplyThemePkg names the applied theme
 * and sets each item's applied flag through checkIsApply. onCreate must run before onStart and
 * onDestroy, because both use the adapter it creates.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.Toast;

import androidx.activity.RefreshRunnable;
import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import com.welrovan.theme.store.config.ThemeConfigService;

import app.theme.ui.ThemeGridAdapter;
import model.ThemeItem;
import app.sort.ItemOrderComparator;
import app.wallpaper3.AppUtils;
import app.util4.TaskExecutor;
import app.wallpaper3.AppUtils;
import app.wallpaper2.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineThemeView extends TabView {
    public static final int DEFAULT_VALUE = 0;
    final Context mContext;
    /**
     * Built-in theme entries, created once by onStart. update and loadThemeList always put them at
     * the head of mThemeDataList.
     */
    private final ArrayList mInternalThemes = new ArrayList();
    /**
     * Rows shown by the grid. After a change, the grid shows the new rows only once
     * notifyAdapterChanged or a refresh runs.
     */
    public final ArrayList mThemeDataList = new ArrayList();
    /**
     * Maps each built-in theme's package to its index in mInternalThemes. Built-ins come first in
     * mThemeDataList, so this is also its row there, and handlePackageChange uses it to find the
     * row whose applied flag must be cleared.
     */
    public final HashMap<String, Integer> mApplyMap = new HashMap();
    /**
     * Package of the applied theme. setApply replaces null with the host app's package name.
     */
    public String mApplyThemePkg;
    private ThemeGridAdapter mMineThemeAdapter;
    /**
     * True until onStart has loaded the built-in themes once. onDestroy also clears it, so a later
     * onStart does not add them again.
     */
    private boolean isFirstShow = true;
    private ThemeActionReceiver mBroadcastReceiver;
    /**
     * When true, needApplyWallpaper still finds the wallpaper but does not set it.
     */
    private boolean wallpaperLock = false;
    public GridView mThemeGridvView;
    /**
     * Created for each apply in handlePackageChange and dismissed by showAppliedResult.
     */
    private ProgressDialog mApplyThemeProgressDialog;

    public MineThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineThemeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        // Inflates the layout with this view as the attached root. The grid inside it is looked up
        // later, in onCreate.
        LayoutInflater.from(context).inflate(R.layout.mine_theme_view, this, true);
    }

    /**
     * Static, and it hands its result back through view.post, so it can run off the UI thread.
     * Only the final swap touches the shared list.
     */
    public static void loadThemeList(MineThemeView view) {
        ArrayList themes = new ArrayList();

        JSONObject config = null;
        try {
            // If reading or parsing throws, config stays null and nothing else happens, so the
            // shown list is left unchanged.
            String json = ThemeConfigService.readThemeConfig();
            config = new JSONObject(json);
        } catch (Exception e) {
        }

        if (config != null) {
            try {
                // Layer themes are read first and plain themes second. Both go into one list,
                // which is sorted at the end.
                JSONArray layerArray = config.optJSONArray("layer_themes");
                if (layerArray != null && layerArray.length() > 0) {
                    for (int i = 0; i < layerArray.length(); i++) {
                        JSONObject themeObj = layerArray.optJSONObject(i);

                        ThemeItem item = new ThemeItem();
                        item.name = themeObj.optString("theme_name");
                        // WallpaperUtils.currentName is the first folder root tried for a theme. A
                        // fallback root under external storage is tried further down.
                        item.dir = WallpaperUtils.currentName;
                        final int addMockData = ThemeIconManager.DEFAULT_VALUE;
                        item.themeId = themeObj.optInt("theme_id");
                        item.likeCount = themeObj.optInt("theme_like");
                        JSONArray previews = themeObj.optJSONArray("theme_preview");
                        if (previews != null) {
                            for (int preview = 0; preview < previews.length(); preview++) {
                                String url = previews.getString(preview);
                                // Uri.encode escapes every character except letters, digits, the
                                // unreserved marks and the characters in the allowed set. The
                                // scheme, path, query and existing percent escapes therefore
                                // survive, while a space, for example, becomes %20.
                                url = Uri.encode(url, "-![.:/,%?&=]");
                                item.previews.add(url);
                            }
                        }
                        JSONArray previews920 = themeObj.optJSONArray("theme_preview_9-20");
                        if (previews920 != null) {
                            for (int preview = 0; preview < previews920.length(); preview++) {
                                String url = previews920.getString(preview);
                                url = Uri.encode(url, "-![.:/,%?&=]");
                                item.previews920.add(url);
                            }
                        }

                        if (!item.previews.isEmpty()) {
                            // Layer themes with more than two previews show the second one. For
                            // example, 3 previews pick index 1, while 1 or 2 previews pick index 0.
                            item.previewPath = item.previews.size() > 2 ? item.previews.get(1) : item.previews.get(0);
                        }
                        item.categories.clear();
                        JSONArray categoryArray = themeObj.optJSONArray("category_name");
                        if (categoryArray != null) {
                            for (int category = 0; category < categoryArray.length(); category++) {
                                item.categories.add(categoryArray.optString(category));
                            }
                        }
                        // The first category, if there is one, becomes the item's main category.
                        if (item.categories != null && item.categories.size() > 0) {
                            item.category = item.categories.get(0);
                        }

                        String url = themeObj.optString("zip_url");
                        url = Uri.encode(url, "-![.:/,%?&=]");
                        item.zipUrl = url;

                        item.isInAppTheme = true;
                        // The package is built from the theme name. For example, the name Ocean
                        // gives com.welrovan.theme.Ocean, and the folder name cut from it below is
                        // Ocean again.
                        item.packageName = "com.welrovan.theme." + item.name;
                        item.applied = view.checkIsApply(item.packageName);
                        //加载图片路径_必须检查事否存在

                        String dirName = item.packageName.substring("com.welrovan.theme".length() + 1);
                        // A theme is kept only if its folder exists under one of the two roots.
                        // lastModified is then taken from that folder, and item.dir keeps the root
                        // that matched.
                        File f = new File(item.dir + dirName);
                        if (f.exists()) {
                            item.lastModified = f.lastModified();
                            themes.add(item);
                        } else {
                            try {
                                // If building the external storage path throws, only this theme is
                                // skipped and the loop goes on.
                                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
                                item.dir = dirPath;

                                f = new File(item.dir + dirName);
                                if (f.exists()) {
                                    item.lastModified = f.lastModified();
                                    themes.add(item);
                                }
                            } catch (Exception e) {
                            }
                        }

                    }

                }

                // Plain themes go through the same steps as layer themes, except that the preview
                // is always the first one.
                JSONArray themeArray = config.optJSONArray("themes");
                for (int i = 0; i < themeArray.length(); i++) {
                    JSONObject themeObj = themeArray.optJSONObject(i);

                    ThemeItem item = new ThemeItem();
                    item.name = themeObj.optString("theme_name");
                    item.dir = WallpaperUtils.currentName;
                    final int addMockData = ThemeIconManager.DEFAULT_VALUE;
                    item.themeId = themeObj.optInt("theme_id");
                    item.likeCount = themeObj.optInt("theme_like");
                    JSONArray previews = themeObj.optJSONArray("theme_preview");
                    if (previews != null) {
                        for (int preview = 0; preview < previews.length(); preview++) {
                            String url = previews.getString(preview);
                            url = Uri.encode(url, "-![.:/,%?&=]");
                            item.previews.add(url);
                        }
                    }
                    JSONArray previews920 = themeObj.optJSONArray("theme_preview_9-20");
                    if (previews920 != null) {
                        for (int preview = 0; preview < previews920.length(); preview++) {
                            String url = previews920.getString(preview);
                            url = Uri.encode(url, "-![.:/,%?&=]");
                            item.previews920.add(url);
                        }
                    }
                    if (!item.previews.isEmpty()) {
                        item.previewPath = item.previews.get(0);
                    }

                    item.categories.clear();
                    JSONArray categoryArray = themeObj.optJSONArray("category_name");
                    if (categoryArray != null) {
                        for (int category = 0; category < categoryArray.length(); category++) {
                            item.categories.add(categoryArray.optString(category));
                        }
                    }
                    if (AppUtils.isNotEmpty(item.categories)) {
                        item.category = item.categories.get(0);
                    }

                    String url = themeObj.optString("zip_url");
                    url = Uri.encode(url, "-![.:/,%?&=]");
                    item.zipUrl = url;

                    item.isInAppTheme = true;
                    item.packageName = "com.welrovan.theme." + item.name;
                    item.applied = view.checkIsApply(item.packageName);
                    //加载图片路径_必须检查事否存在

                    String dirName = item.packageName.substring("com.welrovan.theme".length() + 1);
                    File f = new File(item.dir + dirName);
                    if (f.exists()) {
                        item.lastModified = f.lastModified();
                        themes.add(item);
                    } else {
                        try {
                            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
                            item.dir = dirPath;
                            f = new File(item.dir + dirName);
                            if (f.exists()) {
                                item.lastModified = f.lastModified();
                                themes.add(item);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // The sort covers layer and plain themes together. If an exception ends parsing
                // before this point, the sort is skipped, but the items gathered so far are still
                // posted below.
                Collections.sort(themes, new ItemOrderComparator(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When nothing was found, the current list is left as it is. Otherwise the built-in themes
        // go first, so their indexes keep matching mApplyMap, and the loaded themes follow.
        // The list is swapped on the UI thread, where the grid's adapter reads it.
        if (AppUtils.isNotEmpty(themes)) {
            view.post(() -> {
                view.mThemeDataList.clear();
                view.mThemeDataList.addAll(view.mInternalThemes);
                view.mThemeDataList.addAll(themes);
                // Called with run() directly, because this code already runs on the UI thread,
                // after the list holds its new content.
                new RefreshRunnable(view, 15).run();
            });
        }
    }

    public static ThemeGridAdapter getMineThemeAdapter(MineThemeView view) {
        return view.mMineThemeAdapter;
    }

    /**
     * Sets the flag that makes needApplyWallpaper skip setting the wallpaper.
     */
    public static void setWallpaperLock(MineThemeView view, boolean wallpaperLock) {
        view.wallpaperLock = wallpaperLock;
    }

    /**
     * Looks in the theme package for a string resource named theme_wallpaper that names a drawable
     * in the same package. Unless wallpaperLock is set, it sets that drawable as the wallpaper. It
     * returns true only when the wallpaper was set; a missing package (thrown and caught), an id
     * of 0 from getIdentifier, or the lock all give false.
     */
    public final boolean needApplyWallpaper(String pkgName) {
        Context context = this.mContext;
        boolean needApply = false;
        try {
            // CONTEXT_IGNORE_SECURITY lets the other package's context be loaded despite security
            // restrictions, so its resources can be read.
            Context themeContext = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
            Resources themeRes = themeContext.getResources();
            int strId = themeRes.getIdentifier("theme_wallpaper", "string", pkgName);
            if (strId > 0) {
                String wallpaperName = themeRes.getString(strId);
                int drawableId = themeRes.getIdentifier(wallpaperName, "drawable", pkgName);
                if (drawableId > 0) {
                    if (!this.wallpaperLock) {
                        AppUtils.setWallpaperFromResource(context, themeRes, drawableId);
                        needApply = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needApply;
    }

    /**
     * Nothing is refreshed on resume. The list changes only through onStart, update and
     * loadThemeList.
     */
    @Override
    public final void onResume() {

    }

    @Override
    public final void setApply(String pkg) {
        this.mApplyThemePkg = pkg;
        if (mApplyThemePkg == null) {
            mApplyThemePkg = mContext.getPackageName();
        }
    }

    /**
     * TextUtils.equals compares by content and treats two nulls as equal.
     */
    public boolean checkIsApply(String pkg) {
        return TextUtils.equals(pkg, mApplyThemePkg);
    }

    /**
     * The dialog is dismissed and the toast shown only when an apply opened a dialog. The adapter
     * is refreshed on every call, so moved applied flags always show.
     */
    public final void showAppliedResult() {
        if (mApplyThemeProgressDialog != null) {
            mApplyThemeProgressDialog.dismiss();
            WallpaperUtils.makeSafeToast(mContext, Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use").show();
        }

        notifyAdapterChanged();
    }

    public final void notifyAdapterChanged() {
        if (mMineThemeAdapter != null) {
            mMineThemeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs when the theme package name at grid row position is removed, with dir as its folder
     * name. If it was the applied theme, row 1 becomes the applied theme; for most hosts that is
     * com.oro.launcher.o.round, since initInternalTheme puts o at 0 and o.round at 1. Afterwards
     * the package is uninstalled if it is installed, and otherwise its files are deleted.
     */
    public static void handlePackageChange(MineThemeView view, String name, int position, String dir) {
        final ArrayList themes = view.mThemeDataList;
        final Context context = view.mContext;
        // themes.size() - 1 >= 1 means at least two rows, so index 1 exists.
        if (TextUtils.equals(view.mApplyThemePkg, name) && themes.size() - 1 >= 1) {
            ThemeItem item = (ThemeItem) themes.get(1);
            if (!item.applied) {
                view.mApplyThemeProgressDialog = new ProgressDialog(context);
                view.mApplyThemeProgressDialog.setMessage(context.getString(R.string.applying_theme));
                view.mApplyThemeProgressDialog.show();

                // Built-in and downloaded themes are applied by broadcast. The wallpaper task starts only if
                // WallpaperUtils.isLockedPackage accepts the path under either root. Otherwise the
                // result is shown at once.
                if (item.isInAppTheme) {
                    // The row of the applied package is looked up in mApplyMap. A package missing
                    // from the map, such as a downloaded theme, falls back to row 1, which is the
                    // row about to be marked applied anyway.
                    int lastPosition = 1;
                    if (view.mApplyMap.get(view.mApplyThemePkg) != null) {
                        lastPosition = view.mApplyMap.get(view.mApplyThemePkg);
                    }

                    ((ThemeItem) themes.get(lastPosition)).applied = false;

                    view.mApplyThemePkg = item.packageName;

                    item.applied = true;

                    String fileName = item.name;

                    // The broadcast is limited to this package and uses the apply action that
                    // onCreate registers for ThemeActionReceiver.
                    Intent intent = new Intent(context.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
                    intent.putExtra("EXTRA_THEME_PKG", item.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", item.name);
                    intent.setPackage(context.getPackageName());

                    context.sendBroadcast(intent);

                    // Spaces are removed from the name to build the wallpaper folder. For example,
                    // the theme Blue Sky gives currentName + BlueSky/wallpaper.jpg.
                    String themeName = item.name.replace(" ", "").trim();
                    String wallpaperPath = WallpaperUtils.currentName + themeName + "/wallpaper.jpg";
                    if (WallpaperUtils.isLockedPackage(wallpaperPath)) {
                        // WallpaperTask runs on AsyncTask's shared thread pool, with the path as
                        // its only argument.
                        new WallpaperTask(view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallpaperPath});
                    } else {
                        try {
                            wallpaperPath = Environment.getExternalStorageDirectory().getPath() + "/.ThemePlay/" + themeName + "/wallpaper.jpg";
                            if (WallpaperUtils.isLockedPackage(wallpaperPath)) {
                                new WallpaperTask(view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallpaperPath});
                            } else {
                                view.showAppliedResult();
                            }
                        } catch (Exception e) {
                            view.showAppliedResult();
                        }
                    }
                } else {
                    // apply not installed theme
                    view.postDelayed(new ApplyThemeRunnable(view), 100);
                }
            }
        }

        boolean isM = AppUtils.SDK_23_OR_LATER;
        try {
            // getPackageInfo throws when no package of that name is installed; the catch block
            // deletes the files in that case. An installed package skips the catch and reaches the
            // uninstall call.
            context.getPackageManager().getPackageInfo(name, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            String itemName = ((ThemeItem) themes.get(position)).packageName;
            // Built-in packages are never deleted from disk. The package must also be longer than
            // the "com.welrovan.theme." prefix, so the folder name is not empty.
            if (!TextUtils.equals("com.oro.launcher.Native", itemName) && !TextUtils.equals("com.oro.launcher.o", itemName) && !TextUtils.equals("com.oro.launcher.o.round", itemName)

                    && !TextUtils.equals("com.oro.launcher.o.teardrop", itemName)

                    && !TextUtils.equals("com.oro.launcher.o.s8", itemName)

                    && !TextUtils.equals("com.oro.launcher.o.s8_no_unity", itemName)

                    && !TextUtils.equals("com.oro.launcher.o.ios", itemName)

                    && !TextUtils.equals("com.oro.launcher.o.square", itemName)

                    && !TextUtils.equals("com.oro.launcher.color_theme", itemName)

                    && itemName.length() > "com.welrovan.theme.".length()) {
                // The folder and its zip are both under the item's own root, and spaces in the zip
                // name are written as %20. For example, dir Blue Sky removes Blue Sky and
                // Blue%20Sky.zip. If the folder is already gone, nothing is deleted or broadcast.
                File f = new File(((ThemeItem) themes.get(position)).dir + dir);
                File zf = new File(((ThemeItem) themes.get(position)).dir + dir.replace(" ", "%20") + ".zip");
                if (f.exists()) {
                    WallpaperUtils.deleteRecursively(f.getPath());
                    WallpaperUtils.deleteFile(zf.getPath());

                    // update resets the grid to the built-in rows first. The uninstalled broadcast
                    // then goes only to this app.
                    view.update();
                    Intent intent = new Intent();
                    intent.setAction("com.welrovan.themeaction_uninstalled_theme");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            }
            return;
        }
        // An installed package is passed to AppUtils.uninstallPackage, and its folders are left in
        // place.
        AppUtils.uninstallPackage(context, name);
    }

    @Override
    public final void update() {
        // Shows only the built-in rows at once, then hands a MultiActionRunnable to TaskExecutor.
        mThemeDataList.clear();
        mThemeDataList.addAll(mInternalThemes);
        notifyAdapterChanged();

        TaskExecutor.execute(new androidx.activity.MultiActionRunnable(this, 20));
    }

    @Override
    public final void onCreate() {
        // Must run before onStart and onDestroy, because both use the adapter created here.
        mThemeGridvView = (GridView) findViewById(R.id.grid_view);
        Object previewNames = ThemeGridAdapter.previewNames;

        // The adapter is built over mThemeDataList, the list that update and loadThemeList change.
        mMineThemeAdapter = new ThemeGridAdapter(mContext, mThemeDataList);
        mThemeGridvView.setAdapter(mMineThemeAdapter);

        mBroadcastReceiver = new ThemeActionReceiver(this);
        try {
            // The receiver takes the uninstall_theme action and this package's apply action, and
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to it. If registration fails,
            // the error is printed and the view goes on without the receiver.
            IntentFilter filter = new IntentFilter("uninstall_theme");
            filter.addAction(mContext.getPackageName() + ".ACTION_APPLY_THEME");
            ContextCompat.registerReceiver(mContext, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        // Clearing isFirstShow stops a later onStart from adding the built-in themes to
        // mInternalThemes a second time.
        isFirstShow = false;
        ThemeGridAdapter adapter = this.mMineThemeAdapter;
        // Drops the adapter's context and inflater, releases every item, then clears the item list
        // and sets it to null. The adapter cannot be used after this.
        adapter.context = null;
        adapter.inflater = null;
        for (ThemeItem item : (List<ThemeItem>) adapter.items) {
            item.release();
        }
        adapter.items.clear();
        adapter.items = null;
        mThemeDataList.clear();
        mApplyMap.clear();
        try {
            // unregisterReceiver throws if the receiver was never registered; the exception is
            // caught and printed.
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onStart() {

        // Runs only on the first start. The map is cleared so initInternalTheme can fill it with
        // fresh indexes.
        if (isFirstShow) {
            mApplyMap.clear();

            mInternalThemes.addAll(initInternalTheme());

            mThemeDataList.addAll(mInternalThemes);

            mMineThemeAdapter.notifyDataSetChanged();

            TaskExecutor.execute(new androidx.activity.MultiActionRunnable(this, 20));

            isFirstShow = false;
        }
    }


    /**
     * Builds the built-in entries in a fixed order, chosen by the host package name. The two named
     * launcher packages get the s8 unity and s8 themes, any other package gets the o and o.round
     * themes, and Native always comes last. Each item's position and mApplyMap entry come from the
     * list size before it is added, so for other hosts o is 0, o.round is 1 and Native is 2.
     */
    public ArrayList initInternalTheme() {
        ArrayList internalThemes = new ArrayList();
        Context context = mContext;
        boolean isM = AppUtils.SDK_23_OR_LATER;

        if (TextUtils.equals("com.welrovan.s20.galaxys.launcher", context.getPackageName()) || TextUtils.equals("launcher.launcher.note", context.getPackageName())) {

            ThemeItem galaxyItem = new ThemeItem();
            galaxyItem.name = this.mContext.getString(R.string.android_o_s8_unity_theme);

            galaxyItem.packageName = "com.oro.launcher.o.s8";
            galaxyItem.applied = this.checkIsApply(galaxyItem.packageName);
            galaxyItem.isInAppTheme = true;

            galaxyItem.position = internalThemes.size();
            mApplyMap.put(galaxyItem.packageName, internalThemes.size());
            // All built-in entries get sortOrder 0.
            galaxyItem.sortOrder = 0x0;
            internalThemes.add(galaxyItem);

            ThemeItem androidOItem = new ThemeItem();
            androidOItem.name = this.mContext.getString(R.string.android_o_s8_theme);

            androidOItem.packageName = "com.oro.launcher.o.s8_no_unity";
            androidOItem.applied = this.checkIsApply(androidOItem.packageName);
            androidOItem.isInAppTheme = true;

            androidOItem.position = internalThemes.size();
            mApplyMap.put(androidOItem.packageName, internalThemes.size());
            androidOItem.sortOrder = 0x0;
            internalThemes.add(androidOItem);
        } else {
            ThemeItem androidOItem = new ThemeItem();
            androidOItem.name = this.mContext.getString(R.string.android_o_theme);

            androidOItem.packageName = "com.oro.launcher.o";
            androidOItem.applied = this.checkIsApply(androidOItem.packageName);
            androidOItem.isInAppTheme = true;
            androidOItem.position = internalThemes.size();
            mApplyMap.put(androidOItem.packageName, internalThemes.size());
            androidOItem.sortOrder = 0x0;
            internalThemes.add(androidOItem);

            ThemeItem iosItem = new ThemeItem();
            iosItem.name = context.getString(R.string.android_o_round_theme);

            iosItem.packageName = "com.oro.launcher.o.round";
            iosItem.applied = this.checkIsApply(iosItem.packageName);
            iosItem.isInAppTheme = true;
            iosItem.position = internalThemes.size();
            mApplyMap.put(iosItem.packageName, internalThemes.size());
            iosItem.sortOrder = 0x0;
            internalThemes.add(iosItem);
        }

        ThemeItem nativeItem = new ThemeItem();
        nativeItem.name = this.mContext.getString(R.string.native_theme);

        nativeItem.packageName = "com.oro.launcher.Native";
        nativeItem.applied = this.checkIsApply(nativeItem.packageName);
        nativeItem.isInAppTheme = true;
        nativeItem.position = internalThemes.size();
        mApplyMap.put(nativeItem.packageName, internalThemes.size());
        nativeItem.sortOrder = 0x0;
        internalThemes.add(nativeItem);

        // The caller adds this list to mInternalThemes. The indexes stored in mApplyMap only hold
        // while these entries stay at the head of mThemeDataList.
        return internalThemes;
    }

}
