/*
 * A null info never matches, so views without item info are skipped.
 */
package com.gallerio.launcher

import android.view.View

// Matches the item with the given id.
private class WorkspaceIdOperator(private val id: Long) : Workspace.ItemOperator {
    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        return info != null && info.id == id
    }
}
