/*
 * Adds to the framework PreferenceFragment a protected mContext for subclasses and a getTitle that
 * tries three sources in turn; neither constructor does any work.
 */
package com.gallerio.launcher.setting.fragment;

import android.content.Context;
import android.preference.PreferenceFragment;

/**
 * Root of the launcher's settings pages: a framework preference page that keeps the context it
 * was created in (mContext, set by the subclasses once attached).
 */
public class BasePreferenceFragment extends PreferenceFragment {

    protected Context mContext;

    public BasePreferenceFragment() {
    }

    // The argument is ignored, as SettingPreFragment's is.
    public BasePreferenceFragment(int unused) {
    }

    // The page title for the action bar: the title of the row that opened the page, else the screen's own, else the
    // host's.
    public String getTitle() {
        if (getArguments() != null && getArguments().getString(":android:show_fragment_title") != null) {
            return getArguments().getString(":android:show_fragment_title");
        }
        // The screen exists only once preferences have been added, so before that the host's title
        // is used.
        if (getPreferenceScreen() != null && getPreferenceScreen().getTitle() != null) {
            return getPreferenceScreen().getTitle().toString();
        }
        // String.valueOf turns a null activity title into "null"; only a detached page gets an
        // empty string.
        return getActivity() == null ? "" : String.valueOf(getActivity().getTitle());
    }
}
