/*
 * Only kind 2, with the page still attached, acts. The ThemePreFragment is marked as waiting for
 * its next resume before the theme store tab host is launched, so the mark is already set when the
 * page pauses and comes back.
 */
package com.gallerio.launcher.setting.fragment;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * Icon theme row (kind 2): opens the theme store; the row's summary is refreshed on return.
 */
final class AboutPreFragment$4 implements Preference.OnPreferenceClickListener {

    final ThemePreFragment this$0;
    final int kind;

    AboutPreFragment$4(ThemePreFragment fragment, int kind) {
        this.this$0 = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind != 2 || this$0.getActivity() == null) {
            return false;
        }
        ThemePreFragment.markWaitForResume(this$0);
        KKStoreTabHostActivity.launch(this$0.getActivity(), null, false);
        return true;
    }
}
