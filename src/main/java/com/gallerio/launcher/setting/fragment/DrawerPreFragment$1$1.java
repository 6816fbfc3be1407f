/*
 * Saves the color chosen in the custom drawer color picker as an int under pref_drawer_bg_color,
 * using the owning DrawerPreFragment's activity, and accepts the change.
 */
package com.gallerio.launcher.setting.fragment;

import android.preference.Preference;

import com.gallerio.launcher.setting.LauncherPrefs;

final class DrawerPreFragment$1$1 implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment$1 this$1;

    public DrawerPreFragment$1$1(DrawerPreFragment$1 anonymousClass1) {
        this.this$1 = anonymousClass1;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int defaultColor = ((Integer) newValue).intValue();
        LauncherPrefs.putInt(((DrawerPreFragment) this$1.this$0).getActivity(), defaultColor, "pref_drawer_bg_color");
        return true;
    }
}
