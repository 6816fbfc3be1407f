/*
 * Turns an item into the action behind its popup's uninstall row. When UninstallDropTarget refuses
 * the item the result is null; otherwise it is a click listener that starts UninstallDropTarget's
 * uninstall activity with a callback, and that callback closes every open floating view only on
 * success.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.UninstallDropTarget;
import com.welrovan.parallax.R;

/** The popup's "Uninstall" row: starts the system uninstall of the item's app. */
public final class SystemShortcut$UninstallApp {
    public final int labelResId = R.string.uninstall_drop_target_label;

    /** The row's action, or null where the app cannot be uninstalled (system apps). */
    public View.OnClickListener getOnClickListener(View view, ItemInfo itemInfo, Launcher launcher) {
        // This is the same check UninstallDropTarget makes for the item, so the popup row and the
        // drop target agree.
        if (!UninstallDropTarget.supportsDrop(launcher, itemInfo)) {
            return null;
        }
        // The popup closes only once the app is really gone, so it stays if the user cancels
        return v -> UninstallDropTarget.startUninstallActivity(launcher, itemInfo, success -> {
            if (success) {
                AbstractFloatingView.closeAllOpenViews(launcher, true);
            }
        });
    }
}
