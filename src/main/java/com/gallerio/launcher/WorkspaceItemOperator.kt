/*
 * Callback given an item's view and info, as implemented by BadgeItemOperator.
 */
package com.gallerio.launcher

import android.view.View

interface WorkspaceItemOperator {
    fun evaluate(view: View, info: ItemInfo): Boolean
}
