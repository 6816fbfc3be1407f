/*
 * Builds the folder settings screen from its preference XML. It also keeps the folder background
 * color entry disabled while the folder style is "folder_galaxy_note_style", judged from the
 * stored value when the screen is created and again on each later style change.
 */
package com.gallerio.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;

import com.welrovan.parallax.R;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.SettingsActivity;

public class FolderPreFragment extends SettingPreFragment {

    Preference pref_folder_background_color;
    Preference ui_folder_style;

    public FolderPreFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The XML must be loaded before the findPreference lookups; otherwise both return null and
        // none of the wiring below runs.
        addPreferencesFromResource(R.xml.preference_folder);


        ui_folder_style = findPreference("ui_folder_style");
        pref_folder_background_color = findPreference("pref_folder_background_color");

        if (pref_folder_background_color != null && ui_folder_style != null) {

            // The starting enabled state comes from the stored style read through LauncherPrefs,
            // because the change listener below only fires on later changes.
            if (TextUtils.equals(LauncherPrefs.getString(getContext(), R.string.folder_default_style, "ui_folder_style"), "folder_galaxy_note_style")) {
                pref_folder_background_color.setEnabled(false);
            }

            SettingsActivity.setupPrimePreferenceClick(getActivity(), pref_folder_background_color);

            ui_folder_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Returning true accepts the new value, so the stored style and the color
                    // entry's enabled state stay in step.
                    if ("folder_galaxy_note_style".equals(newValue)) {
                        pref_folder_background_color.setEnabled(false);
                    } else {
                        pref_folder_background_color.setEnabled(true);
                    }
                    return true;
                }
            });
        }
    }
}
