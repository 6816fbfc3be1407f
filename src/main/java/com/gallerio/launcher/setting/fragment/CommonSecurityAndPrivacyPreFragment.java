/*
 * onCreate loads R.xml.preference_security_privacy and attaches a listener to each row present.
 * The pattern row starts ChooseLockPattern, the fingerprint and private folder switches get
 * DockPreFragment$2 and DesktopPreFragment$3 listeners with kind 1, and the app row starts
 * ChoseAppsActivity for a result. mLinkedSwitch is cached in onCreate and reached from outside
 * only through the static getLinkedSwitch, so it is null before onCreate runs.
 */
package com.gallerio.launcher.setting.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.welrovan.parallax.R;
import com.gallerio.launcher.ChoseAppsActivity;
import com.gallerio.launcher.locker.ChooseLockPattern;
import com.gallerio.launcher.setting.LauncherPrefs;

import java.util.ArrayList;

/**
 * Security and privacy page: change the unlock pattern, unlock by fingerprint, lock the hidden
 * apps and pick the apps to protect.
 */
public class CommonSecurityAndPrivacyPreFragment extends SettingPreFragment {

    // The "lock hidden apps" switch, unchecked when the private folder is turned off.
    private TwoStatePreference mLinkedSwitch;

    public CommonSecurityAndPrivacyPreFragment() {
        super(0);
    }

    /**
     * The int is ignored; both constructors pass 0 on.
     */
    public CommonSecurityAndPrivacyPreFragment(int i) {
        super(0);
    }

    public static TwoStatePreference getLinkedSwitch(CommonSecurityAndPrivacyPreFragment fragment) {
        return fragment.mLinkedSwitch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_security_privacy);
        // The cast needs the XML to declare this key as a two-state preference; a missing key
        // leaves the field null.
        mLinkedSwitch = (TwoStatePreference) findPreference("pref_common_lock_hidden_app");
        Preference pattern = findPreference("pref_common_change_unlock_pattern");
        if (pattern != null) {
            pattern.setOnPreferenceClickListener(p -> {
                ChooseLockPattern.startChooseLockActivity(getActivity(), 1103);
                return true;
            });
        }
        Preference fingerprint = findPreference("pref_common_unlock_by_fingerprint");
        if (fingerprint != null) {
            fingerprint.setOnPreferenceChangeListener(new DockPreFragment$2(this, 1));
        }
        Preference privateFolder = findPreference("pref_common_enable_private_folder_apps");
        if (privateFolder != null) {
            privateFolder.setOnPreferenceChangeListener(new DesktopPreFragment$3(this, 1));
        }
        Preference apps = findPreference("pref_common_select_application");
        if (apps != null) {
            apps.setOnPreferenceClickListener(p -> {
                Intent intent = new Intent(getActivity(), ChoseAppsActivity.class);
                // The same code 68 goes in as an extra and as the request code; since the
                // activity, not the fragment, starts the picker, the result reaches the activity's
                // onActivityResult.
                intent.putExtra("bound_request_code", 68);
                // The apps picked before, stored as ";"-joined flattened components, start ticked
                ArrayList<ComponentName> picked = new ArrayList<>();
                // An empty or unset value splits into one empty string, which unflattenFromString
                // rejects, so nothing starts ticked; entries without a "/" are skipped the same
                // way.
                for (String app : LauncherPrefs.getStringCustomDefault(getActivity(), "pref_common_select_application", "").split(";")) {
                    if (ComponentName.unflattenFromString(app) != null) {
                        picked.add(ComponentName.unflattenFromString(app));
                    }
                }
                intent.putParcelableArrayListExtra("bound_selected_apps", picked);
                intent.putExtra("bound_activity_title", String.valueOf(p.getTitle()));
                getActivity().startActivityForResult(intent, 68);
                return true;
            });
        }
    }
}
