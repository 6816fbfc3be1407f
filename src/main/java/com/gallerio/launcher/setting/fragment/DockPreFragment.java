/*
 * Builds the dock settings screen from preference_dock. The dock background entry opens its own
 * screen through DockPreFragment$1 type 0 and also gets setupPrimePreferenceClick. The hotseat
 * search switch is removed on two launcher variants. The show-label switch hands its changes to
 * DockPreFragment$2 type 0.
 */
package com.gallerio.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.setting.SettingsActivity;

public class DockPreFragment extends SettingPreFragment {

    public DockPreFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_dock);
        Preference pref_dock_bg = findPreference("pref_dock_bg");
        if (pref_dock_bg != null) {
            pref_dock_bg.setOnPreferenceClickListener(new DockPreFragment$1(this, 0));
            SettingsActivity.setupPrimePreferenceClick(getActivity(), pref_dock_bg);
        }
        TwoStatePreference pref_hotseat_search = (TwoStatePreference) findPreference(
                "pref_hotseat_search");
        // The switch is looked up and cast without a null check, so preference_dock must contain
        // pref_hotseat_search.
        pref_hotseat_search.setDefaultValue(R.bool.show_hotseat_search);
        // On the GN8 or GS8 variant the switch is removed from the screen, so it cannot be changed
        // there.
        if (Utilities.IS_GN8_LAUNCHER || Utilities.IS_GS8_LAUNCHER) {
            getPreferenceScreen().removePreference(pref_hotseat_search);
        }
        TwoStatePreference ui_dock_show_label = (TwoStatePreference) findPreference(
                "pref_show_app_name");
        if (ui_dock_show_label != null) {
            ui_dock_show_label.setOnPreferenceChangeListener(new DockPreFragment$2(this, 0)
            );
        }
    }
}
