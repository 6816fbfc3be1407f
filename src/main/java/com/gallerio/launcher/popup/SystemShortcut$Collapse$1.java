/*
 * Handles clicks for three variants. Variant 0 collapses the folder icon found on the workspace,
 * variant 1 removes the folder from the app drawer, and any other value starts an uninstall.
 * Variants 0 and 1 close all open floating views at once. The uninstall path leaves closing to its
 * callback, which closes them only on success.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.UninstallDropTarget;
import com.gallerio.launcher.Workspace;
import com.gallerio.launcher.folder.FolderIcon;

    final class SystemShortcut$Collapse$1 implements android.view.View.OnClickListener {
        public final int variant;
        final Launcher launcher;
        final ItemInfo itemInfo;

        public SystemShortcut$Collapse$1(Launcher launcher, ItemInfo itemInfo, int i) {
            this.variant = i;
            this.launcher = launcher;
            this.itemInfo = itemInfo;
        }

        @Override
        public final void onClick(View view) {
            int i = this.variant;
            View icon;
            if (i == 0) {
                Workspace workspace = launcher.mWorkspace;
                if (workspace != null) {
                    icon = workspace.getViewForTag(itemInfo);
                    // Only a FolderIcon is collapsed; a missing view or any other view type is
                    // ignored, yet the floating views still close.
                    if (icon instanceof FolderIcon) {
                        FolderIcon fi = (FolderIcon) icon;
                        fi.collapseFolder();
                    }
                }
                AbstractFloatingView.closeAllOpenViews(launcher, true);
            } else if (i != 1) {
                SystemShortcut$UninstallApp$1$1 callback = new SystemShortcut$UninstallApp$1$1(this);
                UninstallDropTarget.startUninstallActivity(launcher, itemInfo, callback);
            } else {
                // Precondition: itemInfo must be a FolderInfo here, or the cast throws
                // ClassCastException.
                launcher.mAppsView.removeFolderFromDrawer((FolderInfo) itemInfo);
                AbstractFloatingView.closeAllOpenViews(launcher, true);
            }
        }
    }
