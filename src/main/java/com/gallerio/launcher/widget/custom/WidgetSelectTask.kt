/*
 * Applies the chosen bean's name as the new widget type: it hides the progress view, saves the
 * type for the view's widgetId, updates the view and then closes the dialog.
 */
package com.gallerio.launcher.widget.custom

import android.view.View
import app.util.LauncherHelper

class WidgetSelectTask(
    val progressView: View,
    val bean: SamsungClockWidgetBean,
    val fragment: SamsungClockWidgetBottomDialogFragment
) : Runnable {
    override fun run() {
        val bean = bean
        val fragment = fragment
        progressView.visibility = View.GONE

        val newType = bean.name

        newType.let {
            val style = WidgetConfigUtils.NO_COLOR_INDEX

            // samsungClockView must also be a BasicWidget, or this cast throws ClassCastException.
            LauncherHelper.setWidgetType(fragment.requireContext(), (fragment.samsungClockView as BasicWidget).widgetId, newType)
            fragment.samsungClockView.updateType(newType)
            fragment.dismiss()
        }

    }
}
