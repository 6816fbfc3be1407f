/*
 * Every creation reads the side bar setting from the default shared preferences, with the boolean
 * resource as fallback, into the static isSideBar. The flag is shared by all such screens and
 * keeps the last value read, so a change shows only after the next creation.
 */
package com.gallerio.launcher.slidingmenu;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.gallerio.launcher.slidingmenu.lib.app.SlidingFragmentActivity;
import com.welrovan.parallax.R;

/**
 * The base of the screens with the side menu (the launcher). isSideBar tells whether the side menu
 * is on (the "pref_desktop_enable_side_bar" setting), as read when such a screen starts.
 */
public class BaseActivity extends SlidingFragmentActivity {
    public static boolean isSideBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSideBar = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar",
                getResources().getBoolean(R.bool.pref_desktop_enable_side_bar_default));
    }
}
