/*
 * Calls expandFolder(0) on the workspace folder icon tagged with the given item, then closes all
 * open floating views.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Workspace;
import com.gallerio.launcher.folder.FolderIcon;

    final class SystemShortcut$Expand3x3$1 implements android.view.View.OnClickListener {
        final Launcher launcher;
        final ItemInfo itemInfo;

        public SystemShortcut$Expand3x3$1(ItemInfo itemInfo, Launcher launcher) {
            this.launcher = launcher;
            this.itemInfo = itemInfo;
        }

    @Override
    public final void onClick(View view) {
        Workspace workspace = launcher.mWorkspace;
        if (workspace != null) {
            android.view.View icon = workspace.getViewForTag(itemInfo);
            // With no workspace, no matching view, or a view that is not a FolderIcon, the
            // expansion is skipped, but the popup views are still closed afterwards.
            if (icon instanceof FolderIcon) {
                FolderIcon fi = (FolderIcon) icon;
                        fi.expandFolder(0);
                    }
                }
        AbstractFloatingView.closeAllOpenViews(launcher, true);
            }
    }
