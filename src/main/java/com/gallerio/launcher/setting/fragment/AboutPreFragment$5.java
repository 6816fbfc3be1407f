/*
 * Checks first that the page still has an activity, then dispatches on the kind fixed at
 * construction; any kind other than 1 or 3 returns false. For kind 1 the dialog lists the gesture
 * action names, and the picked position is stored as a decimal string under the row's own key
 * while GesturePreFragment updates its summary.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.Preference;

import com.welrovan.parallax.R;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * Kind 1: the double-tap gesture row, which picks its action from the gesture action list and
 * stores the action id. Kind 3: the icon packs row, which opens the theme store.
 */
final class AboutPreFragment$5 implements Preference.OnPreferenceClickListener {

    final SettingPreFragment this$0;
    final int kind;

    AboutPreFragment$5(SettingPreFragment fragment, int kind) {
        this.this$0 = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Activity activity = this$0.getActivity();
        if (activity == null) {
            return false;
        }
        if (kind == 3) {
            // this$0 is cast to ThemePreFragment, so kind 3 works only on such a page.
            ThemePreFragment.markWaitForResume((ThemePreFragment) this$0);
            KKStoreTabHostActivity.launch(activity, null, false);
            return true;
        }
        if (kind == 1) {
            final String[] entries = activity.getResources().getStringArray(R.array.pref_gesture_action_entries);
            final String key = preference.getKey();
            new AlertDialog.Builder(activity)
                    .setTitle(preference.getTitle())
                    .setItems(entries, (dialog, which) -> {
                        // E.g. picking the third entry stores "2"; the summary helper also gets
                        // the key with "_string" added.
                        LauncherPrefs.putString(activity, key, String.valueOf(which));
                        GesturePreFragment.setGestureSummary(activity, which, key + "_string", preference, entries);
                    })
                    .show();
            return true;
        }
        return false;
    }
}
