/*
 * Keeps the store screen's tab host, remembered tab and toolbar title in step with the bottom
 * radio group. All three are reached through the StoreTabSetupTask's activity.
 */
package app.theme.ui;

import android.widget.RadioGroup;

import com.welrovan.parallax.R;

/**
 * The store's bottom tab bar: checking THEME, WALLPAPER or MINE shows that tab of the host's TabHost,
 * remembers it as the current tab and titles the toolbar after the theme or wallpaper tab.
 */
public final class MenuItemClickListener implements RadioGroup.OnCheckedChangeListener {
    public final StoreTabSetupTask task;

    public MenuItemClickListener(StoreTabSetupTask task) {
        this.task = task;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the wallpaper and mine tabs maps to THEME. So a cleared group, which
        // reports -1, shows the theme tab.
        String tag = checkedId == R.id.wallpaper_tab ? "WALLPAPER" : checkedId == R.id.mine_tab ? "MINE" : "THEME";
        task.activity.currentTab = tag;
        task.activity.tabHost.setCurrentTabByTag(tag);
        // The MINE tab leaves the toolbar title as it was.
        if (!"MINE".equals(tag)) {
            task.activity.toolbar.setTitle("WALLPAPER".equals(tag) ? R.string.play_wallpaper_tab_title : R.string.play_theme_tab_title);
        }
    }
}
