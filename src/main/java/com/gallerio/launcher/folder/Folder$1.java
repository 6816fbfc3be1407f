/*
 * Supplies an action-mode callback in which every hook does nothing: create, prepare and
 * item-click each return false, and destroy has an empty body.
 */
package com.gallerio.launcher.folder;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class Folder$1 implements ActionMode.Callback {
    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning false here makes the platform abort starting the action mode, so no contextual
        // menu ever appears.
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
    }

    public Folder$1() {
    }
}
