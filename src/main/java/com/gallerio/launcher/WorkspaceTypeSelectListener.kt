/*
 * Listener for a widget type picker. On a type click it stores the type for the BasicWidget that
 * is the first child of the given view, updates that widget, and dismisses the workspace quick
 * action. onDismiss removes the workspace blur.
 */
package com.gallerio.launcher

import android.view.View
import android.view.ViewGroup
import com.gallerio.launcher.setting.QuickAction
import com.gallerio.launcher.setting.`QuickAction$onActionListener`
import com.gallerio.launcher.widget.custom.BasicWidget
import com.gallerio.launcher.widget.custom.WidgetConfigUtils
import app.util.LauncherHelper

private class WorkspaceTypeSelectListener(private val workspace: Workspace, private val child: View)
    : `QuickAction$onActionListener` {

    override fun onActionClick(which: Int) {

    }

    override fun onTypeClick(type: String) {
        // child must be a ViewGroup or the cast throws, and the quick action is dismissed even
        // when the first child is not a BasicWidget.
        val clock = (child as ViewGroup).getChildAt(0)
        val isBasicWidget = clock is BasicWidget
        if (isBasicWidget) {
            WidgetConfigUtils.NO_COLOR_INDEX
            LauncherHelper.setWidgetType(workspace.mLauncher, (clock as BasicWidget).widgetId, type)
            clock.updateType(type)
        }
        workspace.mQuickAction.dismiss()
    }

    override fun onDismiss() {
        workspace.mLauncher.removeBlurWorkspace()
    }
}
