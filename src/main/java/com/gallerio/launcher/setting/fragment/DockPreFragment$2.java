/*
 * Handles preference changes for three fragments, and type picks the behavior. Type 0 saves the
 * dock label flag. Type 1 rejects turning fingerprint unlock on when fingerprints are supported
 * but none is enrolled. Any other type enables the drawer grid entry only for the horizontal
 * drawer style. The return value decides whether the preference keeps the new value.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Fragment;
import android.preference.Preference;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.parallax.R;
import com.gallerio.launcher.locker.FingerprintCore;
import com.gallerio.launcher.setting.LauncherPrefs;

final class DockPreFragment$2 implements Preference.OnPreferenceChangeListener {
    // Selects which fragment's change handling this instance performs
    public final int type;
    final SettingPreFragment this$0;

    public DockPreFragment$2(SettingPreFragment fragment, int type) {
        this.type = type;
        this.this$0 = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (type) {
            case 0:
                // A non-Boolean value is not saved, but the change is still accepted.
                if (newValue instanceof Boolean) {
                    boolean show_label = ((Boolean) newValue).booleanValue();
                    Fragment fragment = (DockPreFragment) this.this$0;
                    if (show_label) {
                        // Writes under pref_dock_show_label, a different key from the switch's own
                        // pref_show_app_name.
                        LauncherPrefs.putBoolean(fragment.getActivity(), "pref_dock_show_label", true);
                    } else {
                        LauncherPrefs.putBoolean(fragment.getActivity(), "pref_dock_show_label", false);
                    }
                }
                return true;
            case 1: {
                CommonSecurityAndPrivacyPreFragment fragment = (CommonSecurityAndPrivacyPreFragment) this.this$0;
                FingerprintCore core = new FingerprintCore(fragment.getContext());
                boolean accepted;
                // Rejects the change only when all three hold: turning on, isSupport() true, and
                // no enrolled fingerprint. Example: when isSupport() returns false, the change is
                // accepted.
                if ((Boolean) newValue && core.isSupport() && !core.isHasEnrolledFingerprints()) {
                    // The OK button is handled by CommonSecurityAndPrivacyPreFragment$4, and
                    // cancel has no listener, so it only closes the dialog.
                    new AlertDialog.Builder(fragment.getContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                            .setMessage(R.string.fingerprint_recognition_not_enrolled)
                            .setPositiveButton(R.string.ok, new CommonSecurityAndPrivacyPreFragment$4(fragment))
                            .setNegativeButton(R.string.diy_cancel, null).show();
                    // Returning false leaves the switch unchanged while the dialog is shown.
                    accepted = false;
                } else {
                    accepted = true;
                }
                return accepted;
            }
            default: {
                DrawerPreFragment fragment = (DrawerPreFragment) this.this$0;
                Preference pref_drawer_portrait_grid = fragment.pref_drawer_portrait_grid;
                boolean accepted = false;
                // Without the grid entry the change is refused, so the drawer style keeps its old
                // value.
                if (pref_drawer_portrait_grid != null) {
                    boolean horizontal = TextUtils.equals((String) newValue, "horizontal");
                    Preference gridPref = fragment.pref_drawer_portrait_grid;
                    // Only "horizontal" enables grid editing. Example: any other style string
                    // disables the entry.
                    if (horizontal) {
                        gridPref.setEnabled(true);
                    } else {
                        gridPref.setEnabled(false);
                    }
                    accepted = true;
                }
                return accepted;
            }
        }
    }
}
