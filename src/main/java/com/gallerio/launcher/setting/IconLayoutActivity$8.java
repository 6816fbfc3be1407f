/*
 * Bound to one key at construction: each new value is cast to Integer, so it must be one, and is
 * written with LauncherPrefs.putInt under that key; returning true lets the preference keep the
 * value.
 */
package com.gallerio.launcher.setting;

import android.preference.Preference;

/** Stores the colour picked in the dock colour picker under the key it was opened for. */
final class IconLayoutActivity$8 implements Preference.OnPreferenceChangeListener {
    private final IconLayoutActivity mActivity;
    private final String mKey;

    IconLayoutActivity$8(IconLayoutActivity activity, String key) {
        mActivity = activity;
        mKey = key;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherPrefs.putInt(mActivity, (Integer) newValue, mKey);
        return true;
    }
}
