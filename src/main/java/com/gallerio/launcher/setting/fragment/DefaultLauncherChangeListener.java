/*
 * Bound to the settings page at construction: a change to true, with the page still attached,
 * hands its activity to SettingsActivity.makeDefaultLauncherPre. Returning false rejects every new
 * value, so unticking has no effect either.
 */
package com.gallerio.launcher.setting.fragment;

import android.preference.Preference;

import com.gallerio.launcher.setting.SettingsActivity;

/**
 * The "set as default launcher" switch: ticking it starts the set-default flow for this device.
 * The switch itself is not changed; the page re-reads the real default when it resumes.
 */
public final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {
    private final LauncherSettingFragment mFragment;

    public DefaultLauncherChangeListener(LauncherSettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue) && mFragment.getActivity() != null) {
            SettingsActivity.makeDefaultLauncherPre(mFragment.getActivity());
        }
        return false;
    }
}
