/*
 * Keeps the owning settings page and a kind fixed at construction. Only kind 2, with the page
 * still attached, acts, starting SearchStyleActivity from the page; any other case returns false
 * and leaves the click to the preference's default handling.
 */
package com.gallerio.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.gallerio.launcher.setting.SearchStyleActivity;

/**
 * Click listener that opens a screen for a settings page; kind 2 is the search bar style editor.
 */
final class AboutPreFragment$1 implements Preference.OnPreferenceClickListener {

    final SettingPreFragment this$0;
    final int kind;

    AboutPreFragment$1(SettingPreFragment fragment, int kind) {
        this.this$0 = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 2 && this$0.getActivity() != null) {
            this$0.startActivity(new Intent(this$0.getActivity(), SearchStyleActivity.class));
            return true;
        }
        return false;
    }
}
