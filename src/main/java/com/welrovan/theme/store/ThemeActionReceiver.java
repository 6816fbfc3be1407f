/*
 * Keeps the "Mine" theme grid in step with broadcasts about installed themes. An "uninstall_theme"
 * broadcast passes its position, package and name to MineThemeView.handlePackageChange. A
 * broadcast whose action is this app's package name plus ".ACTION_APPLY_THEME" moves the grid's
 * selection to the sent position and refreshes the adapter.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.theme.ui.ThemeGridAdapter;

import model.ThemeItem;

public final class ThemeActionReceiver extends BroadcastReceiver {
    public final MineThemeView themeView;

    public ThemeActionReceiver(MineThemeView view) {
        this.themeView = view;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        String action = paramIntent.getAction();
        // The two action checks are separate ifs rather than an else-if, but one action string can
        // match only one of them.
        boolean isGoAction = TextUtils.equals(action, "uninstall_theme");
        if (isGoAction) {
            int pos = paramIntent.getIntExtra("uninstall_position", 0);
            String pkg = paramIntent.getStringExtra("uninstall_pkg");
            String name = paramIntent.getStringExtra("uninstall_name");
            MineThemeView.handlePackageChange(this.themeView, pkg, pos, name);
        }
        if (TextUtils.equals(action, themeView.mContext.getPackageName() + ".ACTION_APPLY_THEME")) {
            ThemeItem item = (ThemeItem) paramIntent.getSerializableExtra("theme_data");
            int pos = paramIntent.getIntExtra("position", 0);
            if (MineThemeView.getMineThemeAdapter(this.themeView) != null) {
                ThemeGridAdapter adapter = MineThemeView.getMineThemeAdapter(this.themeView);
                // Applying the already selected position changes nothing, so it returns before any
                // list edit or refresh.
                if (pos == adapter.selectedPosition) return;
                if (item != null && pos < adapter.items.size()) {
                    adapter.items.set(pos, item);
                }
                // A selectedPosition of -1 means nothing is selected, so there is no previous item
                // to clear.
                if (adapter.selectedPosition != -1) {
                    adapter.selectedItem.selected = false;
                }
                // A position at or past the end of the list leaves no item selected, but the
                // adapter is still refreshed.
                if (pos < adapter.items.size()) {
                    adapter.selectedPosition = pos;
                    adapter.selectedItem = (ThemeItem) adapter.items.get(pos);
                    adapter.selectedItem.selected = true;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
