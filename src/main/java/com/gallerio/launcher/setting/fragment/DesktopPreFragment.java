/*
 * Builds the desktop settings screen from preference_desktop and wires its listeners in onCreate.
 * A 5 x 4 grid is stored first when nothing is set on a six-inch phone; the XML is inflated after
 * that, and every findPreference call follows it. The two fields let DrawerPreFragment$1 type 1
 * enable or disable the folder color entry later. The three notification-bar switches are linked
 * through DesktopPreFragment$3 and $4, and their starting enabled states come from the stored
 * values.
 */
package com.gallerio.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.text.TextUtils;

import androidx.core.os.BuildCompat;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.SettingsActivity;

public class DesktopPreFragment extends SettingPreFragment {
    /**
     * Package-private so the folder-style listener can toggle the color entry after onCreate
     * returns.
     */
    Preference pref_folder_background_color;
    Preference ui_folder_style;

    public DesktopPreFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null default makes an unset value read as empty, which allows the grid to be seeded.
        String desktop_grid_layout = LauncherPrefs.getStringCustomDefault(getActivity(), "ui_desktop_grid_layout", null);
        if (TextUtils.isEmpty(desktop_grid_layout)
                && Utilities.isSixInChPhone(getActivity())) {
            // Runs only when nothing is stored, so a layout the user chose is never overwritten.
            LauncherPrefs.putString(getActivity(), "ui_desktop_grid_layout", getResources().getString(R.string.desktop_grid_5_4));
        }
        addPreferencesFromResource(R.xml.preference_desktop);
        Preference pref_search_bar_style = findPreference("pref_search_bar_style");
        if (pref_search_bar_style != null) {
            // Type 2 selects the search-bar-style action of the shared click listener.
            pref_search_bar_style.setOnPreferenceClickListener(new AboutPreFragment$1(this, 2));
        }
        // The add-icon-to-home entry is removed below Android O (API 26).
        if (!BuildCompat.isAtLeastO()) {
            getPreferenceScreen().removePreference(findPreference("pref_add_icon_to_home"));
        }
        ui_folder_style = findPreference("ui_folder_style");
        pref_folder_background_color = findPreference("pref_folder_background_color");
        if (pref_folder_background_color != null && ui_folder_style != null) {
            String folder_default_style = LauncherPrefs.getString(getContext(), R.string.folder_default_style, "ui_folder_style");
            // With the galaxy-note folder style stored, the color entry starts disabled.
            // DrawerPreFragment$1 type 1 applies the same rule to later style changes.
            if(TextUtils.equals(folder_default_style,"folder_galaxy_note_style")){
                pref_folder_background_color.setEnabled(false);
            }
            SettingsActivity.setupPrimePreferenceClick(getActivity(), pref_folder_background_color);
            ui_folder_style.setOnPreferenceChangeListener(new DrawerPreFragment$1(this, 1));
        }

        /**
         *  Desktop_notification_bar_settings
         **/
        TwoStatePreference darkIconsPref = (TwoStatePreference) findPreference("pref_desktop_dark_icons");
        // Makes the switch's own view look disabled whenever setEnabled(false) is called.
        darkIconsPref.setShouldDisableView(true);

        TwoStatePreference transparentBarPref = (TwoStatePreference) findPreference("pref_desktop_transparent_notification_bar");
        transparentBarPref.setShouldDisableView(true);
        // Type 0 makes this listener toggle darkIconsPref to the opposite of the transparent-bar
        // value.
        transparentBarPref.setOnPreferenceChangeListener(new DesktopPreFragment$3(darkIconsPref, 0));

        TwoStatePreference hideBarPref = (TwoStatePreference) findPreference("pref_desktop_hide_notification_bar");
        if (hideBarPref != null) {
            hideBarPref.setOnPreferenceChangeListener(new DesktopPreFragment$4(darkIconsPref, transparentBarPref));
            SettingsActivity.setupPrimePreferenceClick(getContext(), hideBarPref);
        }

        // The hide check runs first and the transparent check second, so the second can override
        // dark icons. Example: hide false and transparent true first enable both switches, then
        // disable dark icons.
        if (LauncherPrefs.getBooleanCustomDefault(getContext(), "pref_desktop_hide_notification_bar", false)) {
            darkIconsPref.setEnabled(false);
            transparentBarPref.setEnabled(false);
        } else {
            darkIconsPref.setEnabled(true);
            transparentBarPref.setEnabled(true);
        }

        // An unset transparent-bar value counts as on, so dark icons start disabled when nothing
        // is stored.
        if (LauncherPrefs.getBooleanCustomDefault(getContext(),
                "pref_desktop_transparent_notification_bar",true)) {
            darkIconsPref.setEnabled(false);
        } else {
            darkIconsPref.setEnabled(true);
        }

        TwoStatePreference pref_desktop_darker_overlay_enable = (TwoStatePreference) findPreference("pref_desktop_darker_overlay_enable");
        if (pref_desktop_darker_overlay_enable != null) {
            // Type 2 opens the overlay opacity dialog when the switch turns on and sends a
            // broadcast when it turns off.
            pref_desktop_darker_overlay_enable.setOnPreferenceChangeListener(new DrawerPreFragment$1(this, 2));
        }
    }
}
