/*
 * Maps the store's radio buttons to tabs of the activity held by StoreTabSetupTask. The theme and
 * wallpaper buttons set the toolbar title and switch the tab host by tag. The mine button only
 * switches the tab, so the title last set stays in place. Ids not listed here do nothing.
 */
package app.theme.ui;

import android.widget.RadioGroup;

import com.welrovan.parallax.R;

public final class TabCheckListener implements RadioGroup.OnCheckedChangeListener
{

    public final StoreTabSetupTask owner;

    public TabCheckListener(StoreTabSetupTask owner)
    {
        this.owner = owner;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        StoreTabSetupTask storetabsetuptask = owner;
        if(checkedId == R.id.theme_tab)
        {
            storetabsetuptask.activity.toolbar.setTitle(R.string.play_theme_tab_title);
            // These tag strings must equal the tags the tabs were added with.
            storetabsetuptask.activity.tabHost.setCurrentTabByTag("THEME");
        } else
        if(checkedId == R.id.wallpaper_tab)
        {
            storetabsetuptask.activity.toolbar.setTitle(R.string.play_wallpaper_tab_title);
            storetabsetuptask.activity.tabHost.setCurrentTabByTag("WALLPAPER");
        } else
        if(checkedId == R.id.mine_tab)
            storetabsetuptask.activity.tabHost.setCurrentTabByTag("MINE");
    }
}
