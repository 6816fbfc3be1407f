/*
 * Calls expandFolder(1) on the workspace folder icon tagged with the given item, then closes all
 * open floating views whether or not a folder icon was found.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Workspace;
import com.gallerio.launcher.folder.FolderIcon;

    final class SystemShortcut$Expand4x1$1 implements android.view.View.OnClickListener {
        final Launcher launcher;
        final ItemInfo itemInfo;

        public SystemShortcut$Expand4x1$1(ItemInfo itemInfo, Launcher launcher) {
            this.launcher = launcher;
            this.itemInfo = itemInfo;
        }

    @Override
    public final void onClick(View view) {
        Workspace workspace = launcher.mWorkspace;
        if (workspace != null) {
            android.view.View icon = workspace.getViewForTag(itemInfo);
            // Only a FolderIcon can expand; with no workspace, no matching view or another view
            // type, the call is skipped.
            if (icon instanceof FolderIcon) {
                FolderIcon fi = (FolderIcon) icon;
                        fi.expandFolder(1);
                    }
                }
        AbstractFloatingView.closeAllOpenViews(launcher, true);
            }
    }
