/*
 * Item operator whose type check means only LauncherAppWidgetInfo items can match, so other items
 * with equal ids never do.
 */
package com.gallerio.launcher

import android.view.View

// Matches the widget with the given app widget id.
private class WorkspaceAppWidgetIdOperator(private val appWidgetId: Int) : Workspace.ItemOperator {
    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        return info is LauncherAppWidgetInfo && info.appWidgetId == appWidgetId
    }
}
