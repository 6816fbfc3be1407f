/*
 * Handles preference clicks for several settings fragments; type picks both the action and the
 * fragment class that this$0 is cast to. Type 0 opens the dock background screen, 1 opens
 * HelpActivity with two extras, 2 shows the drawer grid dialog, and any other value opens
 * DefaultBadgeAppsActivity. Every branch returns false.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.gallerio.launcher.appbadge.DefaultBadgeAppsActivity;
import com.gallerio.launcher.setting.HelpActivity;
import com.gallerio.launcher.setting.dock.DockBgSettingActivity;

final class DockPreFragment$1 implements Preference.OnPreferenceClickListener {
    // Selects which fragment's click action this instance performs
    public final int type;
    /**
     * Must be an instance of the fragment class that matches type, because each branch casts it
     * without a check.
     */
    final SettingPreFragment this$0;

    public DockPreFragment$1(SettingPreFragment fragment, int type) {
        this.type = type;
        this.this$0 = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingPreFragment fragment = this.this$0;
        switch (this.type) {
            case 0: {
                Fragment dockFragment = (DockPreFragment) fragment;
                // A failed launch is caught and logged, so it does not crash the settings screen.
                try {
                    dockFragment.startActivity(new Intent(dockFragment.getActivity(), DockBgSettingActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the click unconsumed, so the preference's default click
                // handling still runs.
                return false;
            }
            case 1: {
                Context activity = ((AboutPreFragment) fragment).getActivity();
                int initMarker = AboutPreFragment.INIT_MARKER;
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 205);
                activity.startActivity(intent);
                return false;
            }
            case 2:
                // Delegates to the static dialog builder, which needs a fragment whose context is
                // an Activity.
                DrawerPreFragment.showGridSizeDialog((DrawerPreFragment) fragment);
                return false;
            default: {
                Context activity = ((LauncherSettingFragment) fragment).getActivity();
                int initMarker = DefaultBadgeAppsActivity.INIT_MARKER;
                activity.startActivity(new Intent(activity, DefaultBadgeAppsActivity.class));
                return false;
            }
        }
    }
}
