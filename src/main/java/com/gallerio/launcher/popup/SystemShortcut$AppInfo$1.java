/*
 * Runs one of two actions when a popup entry is clicked. Variant 0 opens the details screen for
 * the item. Any other value removes the item's view from the workspace and then closes every open
 * floating view.
 */
package com.gallerio.launcher.popup;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.DeleteDropTarget;
import com.gallerio.launcher.InfoDropTarget;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Workspace;

    final class SystemShortcut$AppInfo$1 implements android.view.View.OnClickListener {
        /**
         * Fixed at construction: 0 selects the details action and every other value selects
         * removal.
         */
        public final int variant;
        final Launcher launcher;
        final ItemInfo itemInfo;

        public SystemShortcut$AppInfo$1(Launcher launcher, ItemInfo itemInfo, int i) {
            this.variant = i;
            this.launcher = launcher;
            this.itemInfo = itemInfo;
        }

        @Override
        public final void onClick(View view) {
            // 0: show the app details, otherwise remove the item from the workspace
            if (variant == 0) {
                // The details activity is given the clicked view's screen bounds and launch
                // options; this path does not close the popup.
                Rect sourceBounds = Launcher.getViewBounds(view);
                Bundle opts = launcher.getActivityLaunchOptions(view);
                InfoDropTarget.startDetailsActivityForInfo(itemInfo, launcher, null, sourceBounds, opts);
            } else {
                Workspace workspace = launcher.mWorkspace;
                // With no workspace, or no view tagged with this item, removal is skipped, but the
                // floating views are still closed.
                if (workspace != null) {
                    View icon = workspace.getViewForTag(itemInfo);
                    if (icon != null) {
                        DeleteDropTarget.removeWorkspaceOrFolderItem(icon, itemInfo, launcher);
                    }
                }
                AbstractFloatingView.closeAllOpenViews(launcher, true);
            }
        }
    }
