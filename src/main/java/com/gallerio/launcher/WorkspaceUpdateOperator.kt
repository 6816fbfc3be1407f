/*
 * Item operator that applies one of three kinds of pending update, chosen by mode, and always
 * returns false so every item is visited. Mode 0 re-applies shortcuts from the update set to their
 * text views. Mode 1 marks listed pending widgets as fully installed and refreshes them. Other
 * modes replace listed pending widgets from a DeferredWidgetRefresh with newly bound ones.
 */
package com.gallerio.launcher

import android.view.View
import com.gallerio.launcher.graphics.PreloadIconDrawable

internal class WorkspaceUpdateOperator  : Workspace.ItemOperator {
    private var updates: Any? = null
    private var mode: Int = 0

    constructor(updates: Any?, mode: Int) {
        this.mode = mode
        this.updates = updates
    }

    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        when (mode) {
            0 -> if (info is ShortcutInfo && view is BubbleTextView) {

                if ((updates as HashSet<ShortcutInfo>).contains(info)) {
                    val si = info
                    val btv = view
                    val icon = Workspace.getTextViewIcon(btv)
                    // The second argument to applyFromShortcutInfo is true only when the promise
                    // state changed. For example, an unfinished preload icon with hasStatusFlag(3)
                    // now false gives true != false.
                    val oldPromiseState = icon is PreloadIconDrawable && icon.hasNotCompleted()
                    val newPromiseState = si.hasStatusFlag(3)
                    btv.applyFromShortcutInfo(si, newPromiseState != oldPromiseState)
                }
            }
            1 -> if (view is PendingAppWidgetHostView && (updates as ArrayList<ItemInfo?>).contains(info)) {
                val widget = info as LauncherAppWidgetInfo
                // The progress is forced to 100 before applyState, so the placeholder is drawn as
                // finished.
                widget.installProgress = 100
                val v = view
                v.applyState()
            }
            else -> if (view is PendingAppWidgetHostView) {
                val refresh = updates as DeferredWidgetRefresh
                val widgets = refresh.infos
                if (widgets.contains(info)) {
                    val workspace = refresh.workspace
                    // The placeholder is removed from its cell layout, if it has one, before the
                    // launcher binds a real widget for the same info.
                    workspace.getParentCellLayoutForView(view)?.removeView(view)
                    workspace.mLauncher.bindAppWidget(info as LauncherAppWidgetInfo)
                }
            }
        }
        return false
    }
}
