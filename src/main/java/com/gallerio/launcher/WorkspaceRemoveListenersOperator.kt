/*
 * Visits item views to detach listeners from folder icons; returning false keeps the iteration
 * going over every item.
 */
package com.gallerio.launcher

import android.view.View
import com.gallerio.launcher.folder.FolderIcon

private class WorkspaceRemoveListenersOperator : Workspace.ItemOperator {
    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        if (view is FolderIcon) {
            view.removeListeners()
        }
        return false
    }
}
