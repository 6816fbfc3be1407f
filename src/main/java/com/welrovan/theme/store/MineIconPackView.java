/*
 * Shows the icon packs installed on the device as a grid page and lets the user apply or uninstall
 * one, or open a store search when none is listed. loadThemes queries the package manager with
 * five launcher theme intents and merges the results through addResolveInfos into the shared
 * themes list and packageIndex map. onCreate and update then append a placeholder item that
 * onItemClick recognises by its name. setApply must run before loading, because each item's
 * applied flag is computed against applyPackage while the list is built.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;

import app.wallpaper3.AppUtils;
import app.theme.ui.ActionListAdapter;
import app.theme.ui.MineIconPackClickListener;
import app.theme.ui.ThemeApplyRunnable;
import app.theme.ui.ThemeListAdapter2;
import model.ThemeItem;
import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineIconPackView extends TabView implements AdapterView.OnItemClickListener {

    public Context context;
    public GridView gridView;
    /**
     * Maps a pack's package name to the position recorded for it when it was added; raw types, so
     * values are boxed Integers.
     */
    public HashMap packageIndex;
    /**
     * Holds ThemeItem objects: every discovered pack, followed by the placeholder item once
     * onCreate or update has run.
     */
    public ArrayList themes;
    public ThemeListAdapter2 themeAdapter;
    public ProgressDialog progressDialog;
    /**
     * Package name of the currently applied theme; items whose package equals it are marked
     * applied.
     */
    public String applyPackage;


    /**
     * Unlike the other constructors, this one neither stores the context nor inflates the layout,
     * so the caller has to do both before onCreate.
     */
    public MineIconPackView(Context context) {
        super(context);
    }

    public MineIconPackView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    public MineIconPackView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }


    /**
     * Each ResolveInfo becomes a ThemeItem whose position is the list size at call start plus its
     * index in this list. For example, with 3 items already present, a two-entry list gets
     * positions 3 and 4. The value is computed before the duplicate check, so a skipped entry
     * still consumes its position.
     */
    public void addResolveInfos(PackageManager pm, List<ResolveInfo> resolveInfos) {
        int start = themes.size();
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo ri = resolveInfos.get(i);
            ThemeItem theme = new ThemeItem();
            theme.packageName = ri.activityInfo.packageName;
            theme.name = ri.activityInfo.loadLabel(pm).toString();
            theme.applied = TextUtils.equals(theme.packageName, applyPackage);
            theme.position = start + i;
            boolean has = false;
            // Linear scan by package name, so the first query that reports a package keeps it and
            // later queries cannot add a second entry for it.
            for (Object themeItem : themes) {
                if (TextUtils.equals(((ThemeItem) themeItem).packageName, theme.packageName)) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                themes.add(theme);
                packageIndex.put(theme.packageName, theme.position);
            }
        }
    }


    /**
     * Applying an already applied pack does nothing; otherwise a progress dialog is shown and the
     * work is handed to ThemeApplyRunnable with this view and the position.
     */
    public void applyTheme(int position) {
        if (((ThemeItem) themes.get(position)).applied) {
            return;
        }
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(context.getString(R.string.applying_theme));
        this.progressDialog.show();
        // Posting with a 100 ms delay returns control to the UI loop first, so the dialog can be
        // drawn before the runnable runs.
        postDelayed(new ThemeApplyRunnable(this, position), 100);
    }


    /**
     * Refills the existing list and map objects rather than replacing them, so anything holding
     * those references sees the new contents. The placeholder item is not added here.
     */
    public void loadThemes() {
        Context mContext = this.context;
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList();
        }
        if (packageIndex == null) {
            packageIndex = new HashMap();
        } else {
            packageIndex.clear();
        }
        // Any exception or OutOfMemoryError is only logged as an event. Packs added by queries
        // that finished before the failure stay in the list.
        try {
            PackageManager pm = mContext.getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
            addResolveInfos(pm, resolveInfos);

            resolveInfos = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
            addResolveInfos(pm, resolveInfos);

            resolveInfos = pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0);
            addResolveInfos(pm, resolveInfos);

            // The last two queries match on a category of the MAIN action rather than on a custom
            // action.
            Intent intent =new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            resolveInfos = pm.queryIntentActivities(intent, 0);
            addResolveInfos(pm, resolveInfos);

            Intent intent1 =new Intent("android.intent.action.MAIN");
            intent1.addCategory("com.anddoes.launcher.THEME");
            resolveInfos = pm.queryIntentActivities(intent1, 0);
            addResolveInfos(pm, resolveInfos);
        } catch (Exception e) {
            AppUtils.logEvent(mContext, "ThemeStore", "ex_initThemeData");
        } catch (OutOfMemoryError e) {
            AppUtils.logEvent(mContext, "ThemeStore", "oom_initThemeData");
        }
    }

    @Override
    public void onCreate() {
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        packageIndex = new HashMap();
        loadThemes();
        // Releases each item held by a previous adapter and detaches its inflater and context
        // before a new adapter replaces it.
        if (themeAdapter != null) {
            themeAdapter.inflater = null;
            themeAdapter.context = null;
            List items = themeAdapter.items;
            for (Object item : items) {
                ((ThemeItem) item).release();
            }
            items.clear();
        }
        // The placeholder has only a name and no package. Its name string is the only thing
        // onItemClick uses to tell it apart from real packs.
        ThemeItem emptyItem = new ThemeItem();
        emptyItem.name = getResources().getString(R.string.theme_page_empty);
        themes.add(emptyItem);
        themeAdapter = new ThemeListAdapter2(this.context, themes);
        gridView.setAdapter(themeAdapter);
    }

    @Override
    public void onDestroy() {
        if (themeAdapter != null) {
            themeAdapter.inflater = null;
            themeAdapter.context = null;
            List items = themeAdapter.items;
            for (Object item : items) {
                ((ThemeItem) item).release();
            }
            items.clear();
        }
        themes.clear();
        packageIndex.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping the placeholder opens a store search for icon packs. It first tries the Play
        // Store app with a market: URI, then falls back to the web search URL with no package set,
        // and shows a toast if neither can be started.
        if (position < themes.size() && TextUtils.equals(((ThemeItem) themes.get(position)).name, getResources().getString(R.string.theme_page_empty))) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Context mContext = this.context;
            intent.setData(Uri.parse("market://search?q=icon pack&c=apps"));
            intent.setPackage("com.android.vending");
            if (!AppUtils.startActivitySafely(mContext, intent)) {
                intent.setData(Uri.parse("https://play.google.com/store/search?q=icon pack&c=apps"));
                intent.setPackage(null);
                if (!AppUtils.startActivitySafely(mContext, intent)) {
                    WallpaperUtils.makeSafeToast(mContext, 0, mContext.getString(R.string.no_google_play_toast)).show();
                    return;
                }
                return;
            }
            return;
        }

        Context mContext = this.context;
        final int finalPosition = position;
        final String packageName = ((ThemeItem) themes.get(position)).packageName;

        // For a real pack, shows a two-item dialog with apply and uninstall.
        // MineIconPackClickListener receives this view, the position and the package name,
        // captured now so the choice acts on the tapped item.
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(mContext, AppUtils.getDialogTheme(mContext));
        ListView listView = new ListView(mContext);
        ArrayList<String> strings1 = new ArrayList();
        strings1.add(mContext.getString(R.string.theme_apply));
        strings1.add(mContext.getString(R.string.theme_uninstall));
        ActionListAdapter actionListAdapter = new ActionListAdapter();
        actionListAdapter.items = strings1;
        actionListAdapter.context = mContext;
        listView.setAdapter(actionListAdapter);
        materialAlertDialogBuilder.setItems(strings1.toArray(new String[0]), new MineIconPackClickListener(this, finalPosition, packageName));

        materialAlertDialogBuilder.show();

        BaseAdapter baseAdapter = this.themeAdapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the list and re-appends the placeholder. It then notifies the adapter built in
     * onCreate instead of creating a new one.
     */
    @Override
    public void update() {
        loadThemes();
        ThemeItem emptyItem = new ThemeItem();
        emptyItem.name = getResources().getString(R.string.theme_page_empty);
        themes.add(emptyItem);
        if (this.themeAdapter != null) {
            this.themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setApply(String applyPackage) {
        this.applyPackage = applyPackage;
        if (applyPackage == null) {
            this.applyPackage = context.getPackageName();
        }
    }
}
