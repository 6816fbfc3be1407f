/*
 * Makes the remove button accept only items that sit directly on the desktop or in the dock. On a
 * drop it removes the dragged item through the launcher, then strips workspace pages that were
 * left empty.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The "Remove" button: takes the item off the home screen (the app stays installed). */
public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setText(R.string.remove_drop_target_label);
    }

    @Override
    protected boolean supportsDrop(ItemInfo info) {
        // Any other container value makes the button refuse the drop.
        return info.container == Workspace.CONTAINER_DESKTOP || info.container == Workspace.CONTAINER_HOTSEAT;
    }

    @Override
    public void completeDrop(DropTarget.DragObject d) {
        removeWorkspaceOrFolderItem(d.originalView, (ItemInfo) d.dragInfo, mLauncher);
    }

    /** Removes the item's view and deletes the item from the database. */
    public static void removeWorkspaceOrFolderItem(View view, ItemInfo item, Launcher launcher) {
        launcher.removeItem(view, item, true);
        // Runs after the removal, so a page whose last item was just removed counts as empty.
        launcher.mWorkspace.stripEmptyScreens();
    }
}
