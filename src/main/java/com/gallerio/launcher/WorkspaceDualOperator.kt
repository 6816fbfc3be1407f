/*
 * Item operator with two behaviours chosen by the constructor, which share the untyped operator
 * and value fields. In mode 0 it wraps another operator and, on a match, stores the matched view
 * in slot 0 of the given array and returns true. In mode 1 it treats the set as folder ids and
 * rebuilds the badge of each matching FolderIcon from every item inside it. That mode always
 * returns false, so the iteration keeps going.
 */
package com.gallerio.launcher

import android.view.View
import com.gallerio.launcher.badge.FolderBadgeInfo
import com.gallerio.launcher.folder.FolderIcon

private class WorkspaceDualOperator: Workspace.ItemOperator {
    private var mode: Int = 0
    private var operator: Any? = null

    private var value: Any? = null


    constructor(operator: Workspace.ItemOperator, views: Array<View?>) {
        this.mode = 0
        this.operator = operator
        this.value = views
    }

    constructor(workspace: Workspace, set: HashSet<Long>) {
        this.mode = 1
        this.operator = set
        this.value = workspace
    }

    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        when (mode) {
            0 -> if ((operator as Workspace.ItemOperator).evaluate(view, info)) {
                val v = value as Array<View?>
                v[0] = view
                return true
            }
            else -> if (info is FolderInfo && (operator as HashSet<Long>).contains(info.id) && view is com.gallerio.launcher.folder.FolderIcon) {
                // Update folder notification dot
                val folderBadgeInfo = FolderBadgeInfo(null)
                for (si in info.contents) {
                    val update = ((value as Workspace).mLauncher.popupDataProvider.getBadgeInfoForItem(si))
                    folderBadgeInfo.addBadgeInfo(update)
                }
                view.setBadgeInfo(folderBadgeInfo)
            }
        }
        return false
    }
}
