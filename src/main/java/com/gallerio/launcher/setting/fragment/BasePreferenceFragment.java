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

    // The page title for the action bar: the screen's own title, else the host's.
    public String getTitle() {
        if (getPreferenceScreen() != null && getPreferenceScreen().getTitle() != null) {
            return getPreferenceScreen().getTitle().toString();
        }
        return getActivity() == null ? "" : String.valueOf(getActivity().getTitle());
    }
}
