/*
 * Handles the hide-notification-bar switch. A true value disables both the dark-icons and
 * transparent-bar switches, and false re-enables both.
 */
package com.gallerio.launcher.setting.fragment;

import android.preference.Preference;
import android.preference.TwoStatePreference;

final class DesktopPreFragment$4 implements Preference.OnPreferenceChangeListener {
    final TwoStatePreference val$darkIconsPref;
    final TwoStatePreference val$transparentBarPref;

    public DesktopPreFragment$4(TwoStatePreference preference, TwoStatePreference preference2) {
        this.val$darkIconsPref = preference;
        this.val$transparentBarPref = preference2;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (((Boolean) newValue).booleanValue()) {
            this.val$darkIconsPref.setEnabled(false);
            this.val$transparentBarPref.setEnabled(false);
        } else {
            this.val$darkIconsPref.setEnabled(true);
            this.val$transparentBarPref.setEnabled(true);
        }
        // Returning true lets the switch keep the new value in every case.
        return true;
    }
}
