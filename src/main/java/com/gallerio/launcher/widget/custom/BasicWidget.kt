/*
 * Base FrameLayout for launcher widgets that ties a widget id to its saved settings. setAppWidget
 * records the id, clears the parent's padding, reads the widget type stored for that id in a
 * private preferences file and passes it to updateType. updateType and updateAppWidgetSize are
 * open hooks for subclasses and do nothing here.
 */
package com.gallerio.launcher.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class BasicWidget : FrameLayout {

    var widgetId = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    open fun setAppWidget(appWidgetId: Int) {
        widgetId = appWidgetId
        if (parent != null) (parent as ViewGroup).setPadding(0, 0, 0, 0)
        val WIDGET_CFG_NAME = WidgetConfigUtils.NO_COLOR_INDEX
        // The key carries the widget id, so each widget instance has its own entry; a missing
        // entry yields an empty string.
        val wgCfg = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
            .getString("pref_widget_type$appWidgetId", "")!!
        updateType(wgCfg)
        val color = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
            .getInt("pref_widget_color$appWidgetId", 0)
        for (c in WidgetConfigUtils.colorArray) {
            if (c[0] as Int? == color) {
                return
            }
        }
        val c = WidgetConfigUtils.colorArray[1]
    }

    open fun updateAppWidgetSize(
        newOptions: Any?, minWidth: Int, minHeight: Int, maxWidth: Int, maxHeight: Int
    ) {
    }

    open fun updateType(value: String?) {
    }
}
