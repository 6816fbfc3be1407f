/*
 * Runnable with two modes. Mode 0 clears the folder name hint and refreshes the name. Other modes
 * dissolve a folder holding at most one item. A single remaining shortcut is removed from the
 * contents, given a view, and saved at the folder's container, screen and cell. The folder icon is
 * then removed and unregistered as a drop target, and the shortcut view takes the folder's place
 * on the workspace and receives focus.
 */
package com.gallerio.launcher.folder;

import android.view.View;

import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.DropTarget;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.model.ModelWriter;

final class Folder$5 implements Runnable {

    public final int mode;
    final Folder folder;

    public Folder$5(Folder folder, int i) {
        this.mode = i;
        this.folder = folder;
    }

        @Override
        public final void run() {
        switch (this.mode) {
            case 0:
                Folder target = this.folder;
                target.mFolderName.setHint("");
                Folder.refreshFolderName(target);
                break;
            default:
                Folder target2 = this.folder;
                int size = target2.mInfo.contents.size();
                // Folders with two or more items are left untouched. An empty folder is only
                // removed, with no shortcut added in its place.
                if (size <= 1) {
                    Launcher launcher = target2.mLauncher;
                    ShortcutInfo shortcutInfo = null;
                    View view = null;
                    if (size == 1) {
                        ItemInfo itemInfo = target2.mInfo;
                        CellLayout cellLayout = launcher.getCellLayout(itemInfo.container, itemInfo.screenId);
                        shortcutInfo = target2.mInfo.contents.remove(0);
                        view = launcher.createShortcut(cellLayout, shortcutInfo);
                        ModelWriter modelWriter = launcher.getModelWriter();
                        ItemInfo itemInfo2 = target2.mInfo;
                        modelWriter.addOrMoveItemInDatabase(shortcutInfo, itemInfo2.container, itemInfo2.screenId, itemInfo2.cellX, itemInfo2.cellY);
                    }
                    launcher.removeItem(target2.mFolderIcon, target2.mInfo, true);
                    FolderIcon folderIcon = target2.mFolderIcon;
                    if (folderIcon instanceof DropTarget) {
                        target2.mDragController.removeDropTarget((DropTarget) folderIcon);
                    }
                    if (view != null) {
                        ItemInfo itemInfo3 = target2.mInfo;
                        // The folder info's span is forced to 1x1, and that info, carrying the
                        // folder's position, is what addInScreenFromBind receives when placing the
                        // shortcut view.
                        itemInfo3.spanX = 1;
                        itemInfo3.spanY = 1;
                        launcher.mWorkspace.addInScreenFromBind(view, itemInfo3);
                        view.requestFocus();
                    }
                }
                break;
        }

    }
}
