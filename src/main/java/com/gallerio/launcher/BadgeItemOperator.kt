/*
 * Finds shortcut icons whose package and user are in the updated-badge set and refreshes their
 * badge. It also records each such icon's container id in folderIds, for the caller to read
 * afterward.
 */
package com.gallerio.launcher

import android.text.TextUtils
import android.view.View
import com.gallerio.launcher.util.PackageUserKey

internal class BadgeItemOperator(private val packageUserKey: PackageUserKey, private val updatedBadges: Set<PackageUserKey>, private val nameFlag: Array<String>, private val folderIds: HashSet<Int>) : WorkspaceItemOperator {
    override fun evaluate(view: View, info: ItemInfo): Boolean {
        // packageUserKey is overwritten from each item, so the set lookup tests that item's own
        // package and user.
        if (((info !is ShortcutInfo) || (view !is BubbleTextView)) || !packageUserKey.updateFromItemInfo(info) || !updatedBadges.contains(packageUserKey)) return (false)
        // A package/class pair limits the badge to that class within the package
        if ((nameFlag.size == 2) && TextUtils.equals(nameFlag[0], packageUserKey.mPackageName) && !TextUtils.equals(nameFlag[1], info.targetComponent.className)) return (false)
        view.applyBadgeState(info, true)
        folderIds.add(info.container.toInt())
        // Every path returns false, whether or not the badge was applied.
        return (false)
    }
}
