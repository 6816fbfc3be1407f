/*
 * Reacts to a two-state switch change, and the type field picks what it does. Type 0 enables or
 * disables the dark-icons switch, always to the opposite of the new value. Any other type clears
 * the linked switch of a CommonSecurityAndPrivacyPreFragment, but only when the switch turns off.
 * Both branches accept the change.
 */
package com.gallerio.launcher.setting.fragment;

import android.preference.Preference;
import android.preference.TwoStatePreference;

final class DesktopPreFragment$3 implements Preference.OnPreferenceChangeListener {
    // 0: toggles the dark icons preference; otherwise: unchecks the security fragment's switch
    public final int type;
    /**
     * Holds a TwoStatePreference when type is 0 and a CommonSecurityAndPrivacyPreFragment
     * otherwise, so the caller must pair the target with the matching type or the cast fails on
     * the first change.
     */
    final Object val$darkIconsPref;

    public DesktopPreFragment$3(Object target, int type) {
        this.type = type;
        val$darkIconsPref = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (type) {
            case 0: {
                boolean enabled = ((Boolean) newValue).booleanValue();
                TwoStatePreference darkIconsPref = (TwoStatePreference) val$darkIconsPref;
                // Example: the transparent bar is turned on (true), so setEnabled(false) greys out
                // dark icons.
                if (enabled) {
                    darkIconsPref.setEnabled(false);
                } else {
                    darkIconsPref.setEnabled(true);
                }
                return true;
            }
            default:
                if (!(Boolean) newValue) {
                    CommonSecurityAndPrivacyPreFragment fragment = (CommonSecurityAndPrivacyPreFragment) val$darkIconsPref;
                    if (CommonSecurityAndPrivacyPreFragment.getLinkedSwitch(fragment) != null) {
                        CommonSecurityAndPrivacyPreFragment.getLinkedSwitch(fragment).setChecked(false);
                    }
                }
                return true;
        }
    }
}
