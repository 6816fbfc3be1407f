/*
 * Toggling the sidebar switch updates the config list adapter's enabled flag and redraws the list,
 * then saves the state under pref_desktop_enable_side_bar in the default preferences. The adapter
 * step is skipped when no adapter exists, but the preference is always written.
 */
package com.welrovan.sidebar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.sidebar.ConfigItemAdapter;

public final class SidebarConfigCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SiderBarConfigActivity activity;

    public SidebarConfigCheckListener(SiderBarConfigActivity siderBarConfigActivity) {
        this.activity = siderBarConfigActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        SiderBarConfigActivity siderBarConfigActivity = this.activity;
        siderBarConfigActivity.getClass();
        ConfigItemAdapter configItemAdapter = siderBarConfigActivity.adapter;
        if (configItemAdapter != null) {
            configItemAdapter.enabled = checked;
            configItemAdapter.notifyDataSetChanged();
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(siderBarConfigActivity).edit();
        int requestCode = SiderBarConfigActivity.initialValue;
        // commit writes synchronously, so the value is stored before the handler returns.
        edit.putBoolean("pref_desktop_enable_side_bar", checked).commit();
    }
}
