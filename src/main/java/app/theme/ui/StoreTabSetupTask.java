/*
 * Builds the store's tab screen on the UI thread. The background step does no work, so
 * onPostExecute does the setup. It fills the activity's toolbar, currentTab, tabHost and tabGroup
 * fields, then adds the THEME, WALLPAPER and MINE tabs, each backed by its own child activity
 * intent. Next it sizes and styles the radio group that switches tabs. Last, it checks the radio
 * button for the requested tab, which also fires the listener attached beforehand.
 */
package app.theme.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;

import app.wallpaper3.AppUtils;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

public final class StoreTabSetupTask extends AsyncTask {
    public final KKStoreTabHostActivity activity;

    public StoreTabSetupTask(KKStoreTabHostActivity kKStoreTabHostActivity) {
        this.activity = kKStoreTabHostActivity;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        // The Boolean false returned here is what onPostExecute receives and passes to its
        // superclass.
        return false;
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean)obj);
        KKStoreTabHostActivity kKStoreTabHostActivity = this.activity;
        kKStoreTabHostActivity.toolbar = (Toolbar) kKStoreTabHostActivity.findViewById(R.id.toolbar);
        KKStoreTabHostActivity kKStoreTabHostActivity2 = this.activity;
        // currentTab can be null when the launching intent has no "EXTRA_TAB_STRING". The
        // selection at the end treats null the same as "THEME".
        kKStoreTabHostActivity2.currentTab = kKStoreTabHostActivity2.getIntent().getStringExtra("EXTRA_TAB_STRING");
        // Child index inside the requested tab, defaulting to 0. It is forwarded only to the tab
        // that was requested.
        int intExtra = this.activity.getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
        KKStoreTabHostActivity kKStoreTabHostActivity3 = this.activity;
        kKStoreTabHostActivity3.tabHost = kKStoreTabHostActivity3.getTabHost();
        this.activity.tabHost.getTabWidget().setStripEnabled(false);
        TabHost tabHost;
        TabHost.TabSpec content;
        // When the package name contains "model", the THEME tab opens NewThemeTabActivity and gets
        // no child index. Otherwise ThemeTabActivity receives the index, but only when THEME was
        // the requested tab.
        if (this.activity.getPackageName().contains("model")) {
            KKStoreTabHostActivity kKStoreTabHostActivity4 = this.activity;
            tabHost = kKStoreTabHostActivity4.tabHost;
            content = tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this.activity, NewThemeTabActivity.class));
        } else {
            Intent intent = new Intent(this.activity, ThemeTabActivity.class);
            if (TextUtils.equals("THEME", this.activity.currentTab)) {
                intent.putExtra("EXTRA_CURRENT_THEME", intExtra);
            }
            KKStoreTabHostActivity kKStoreTabHostActivity5 = this.activity;
            tabHost = kKStoreTabHostActivity5.tabHost;
            content = tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(intent);
        }
        // Tabs are added in the order THEME, WALLPAPER, MINE, and that order sets each tab's index
        // in the host.
        tabHost.addTab(content);
        Intent intent2 = new Intent(this.activity, WallpaperTabActivity.class);
        if (TextUtils.equals("WALLPAPER", this.activity.currentTab)) {
            intent2.putExtra("EXTRA_CURRENT_THEME", intExtra);
        }
        KKStoreTabHostActivity kKStoreTabHostActivity6 = this.activity;
        TabHost tabHost2 = kKStoreTabHostActivity6.tabHost;
        tabHost2.addTab(tabHost2.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(intent2));
        Intent intent3 = new Intent(this.activity, MineTabActivity.class);
        if (TextUtils.equals("MINE", this.activity.currentTab)) {
            // For MINE, the value 1 is passed rather than the index from the intent.
            intent3.putExtra("EXTRA_CURRENT_THEME", 1);
        }
        KKStoreTabHostActivity kKStoreTabHostActivity7 = this.activity;
        TabHost tabHost3 = kKStoreTabHostActivity7.tabHost;
        tabHost3.addTab(tabHost3.newTabSpec("MINE").setIndicator("MINE").setContent(intent3));
        KKStoreTabHostActivity kKStoreTabHostActivity8 = this.activity;
        kKStoreTabHostActivity8.tabGroup = (RadioGroup) kKStoreTabHostActivity8.findViewById(R.id.radio_group);
        Context context = this.activity;
        // Checked once: a display whose long side is at least 1.97 times its short side gets the taller tab bar
        if (!AppUtils.pendingRefresh) {
            AppUtils.pendingRefresh = true;
            AppUtils.updatePending = false;
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            // With no WindowManager, updatePending stays false and the default bar height is kept.
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                int i = point.x;
                int i2 = point.y;
                float f = (float) (i < i2 ? i : i2);
                if (((float) (i < i2 ? i2 : i)) / f >= 1.97f) {
                    AppUtils.updatePending = true;
                }
            }
        }
        if (AppUtils.updatePending) {
            // The cast assumes the radio group's parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.tabGroup.getLayoutParams();
            layoutParams.height = (int) this.activity.getResources().getDimension(R.dimen.theme_tab_content_height);
        }
        // The listener is attached before any check() call below, so the initial selection reaches
        // it as well.
        this.activity.tabGroup.setOnCheckedChangeListener(new MenuItemClickListener(this));
        KKStoreTabHostActivity tab = this.activity;
        Resources resources = tab.getResources();
        float appIconSize = (float) resources.getDimension(R.dimen.app_icon_size_new);
        float appIconSizeLarge = (float) resources.getDimension(R.dimen.app_icon_size_large_new);
        // This 2dp value becomes the top edge of each tab icon's bounds, moving the icon down a
        // little.
        int dimension = AppUtils.dipToPx(tab, 2.0f);

        // This scale factor shrinks every tab icon. For example, a 48-unit normal size over a
        // 64-unit large size gives 0.75.
        tab.ratio = appIconSize / appIconSizeLarge;
        final RadioButton themeTab = (RadioButton) tab.findViewById(R.id.theme_tab);
        Drawable drawable = resources.getDrawable(R.drawable.theme_theme_tab_selector);
        // In the launcher package, each tab uses a separate selector drawable and a text color
        // list loaded from XML. A parse failure is swallowed and leaves the button's current text
        // color. In other packages, the default selector is tinted instead, which requires it to
        // be a StateListDrawable.
        if (tab.isLauncherPackage) {
            drawable = resources.getDrawable(R.drawable.theme_theme_tab_selector_winner);
            XmlResourceParser textColor = tab.getResources().getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
            try {
                themeTab.setTextColor(ColorStateList.createFromXml(tab.getResources(), textColor));
            } catch (Exception e) {
            }
        } else {
            tab.tintStateDrawable((StateListDrawable) drawable);
        }
        // Bounds run from (0, 2dp) to the drawable's minimum size times the ratio. For example, a
        // minimum width of 96 with ratio 0.75 gives a right edge of 72. setCompoundDrawables uses
        // these bounds as given, so they must be set first.
        drawable.setBounds(0, dimension, (int) (((float) drawable.getMinimumWidth()) * tab.ratio), (int) (((float) drawable.getMinimumHeight()) * tab.ratio));
        // The only slot filled is the top one, which places the icon above the button's text.
        themeTab.setCompoundDrawables(null, drawable, null, null);
        final RadioButton wallpaperTab = (RadioButton) tab.findViewById(R.id.wallpaper_tab);
        Drawable wallpaperDrawable = resources.getDrawable(R.drawable.theme_wallpaper_tab_selector);
        if (tab.isLauncherPackage) {
            wallpaperDrawable = resources.getDrawable(R.drawable.theme_wallpaper_tab_selector_winner);
            XmlResourceParser textColor = tab.getResources().getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
            try {
                wallpaperTab.setTextColor(ColorStateList.createFromXml(tab.getResources(), textColor));
            } catch (Exception e) {
            }
        } else {
            tab.tintStateDrawable((StateListDrawable) wallpaperDrawable);
        }
        // Same scaling as for the theme tab, applied to the wallpaper icon.
        wallpaperDrawable.setBounds(0, dimension, (int) (((float) wallpaperDrawable.getMinimumWidth()) * tab.ratio), (int) (((float) wallpaperDrawable.getMinimumHeight()) * tab.ratio));
        wallpaperTab.setCompoundDrawables(null, wallpaperDrawable, null, null);
        final RadioButton mineTab = (RadioButton) tab.findViewById(R.id.mine_tab);
        Drawable mineDrawable = resources.getDrawable(R.drawable.theme_mine_tab_selector);
        if (tab.isLauncherPackage) {
            mineDrawable = resources.getDrawable(R.drawable.theme_mine_tab_selector_winner);
            XmlResourceParser textColor = tab.getResources().getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
            try {
                mineTab.setTextColor(ColorStateList.createFromXml(tab.getResources(), textColor));
            } catch (Exception e) {
            }
        } else {
            tab.tintStateDrawable((StateListDrawable) mineDrawable);
        }
        // Same scaling again for the mine icon.
        mineDrawable.setBounds(0, dimension, (int) (((float) mineDrawable.getMinimumWidth()) * tab.ratio), (int) (((float) mineDrawable.getMinimumHeight()) * tab.ratio));
        mineTab.setCompoundDrawables(null, mineDrawable, null, null);
        // "WALLPAPER" checks the wallpaper tab and sets its title. "THEME" and null both check the
        // theme tab and fall through to the theme title at the end. Any other value checks the
        // mine tab and sets no title here.
        if (this.activity.currentTab != null) {
            if (TextUtils.equals(this.activity.currentTab, "WALLPAPER")) {
                this.activity.tabGroup.check(R.id.wallpaper_tab);
                this.activity.toolbar.setTitle(R.string.play_wallpaper_tab_title);
                return;
            } else if (TextUtils.equals(this.activity.currentTab, "THEME")) {
                this.activity.tabGroup.check(R.id.theme_tab);
                kKStoreTabHostActivity = this.activity;
            } else {
                this.activity.tabGroup.check(R.id.mine_tab);
                return;
            }
        } else {
            this.activity.tabGroup.check(R.id.theme_tab);
            kKStoreTabHostActivity = this.activity;
        }
        kKStoreTabHostActivity.toolbar.setTitle(R.string.play_theme_tab_title);
    }
}
