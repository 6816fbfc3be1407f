/*
 * Builds a folder preview background when constructed, sized from the icon already in the target
 * cell, and applies it only when the alarm fires. When the alarm fires, the workspace adopts that
 * background and animates it to accept at the cell. It then clears drag outlines and sets drag
 * mode 1.
 */
package com.gallerio.launcher

import android.text.TextUtils
import com.welrovan.parallax.R
import com.gallerio.launcher.folder.FolderIcon
import com.gallerio.launcher.setting.LauncherPrefs

internal class FolderCreationAlarmListener(private val workspace: Workspace, private val layout: CellLayout, private val cellX: Int, private val cellY: Int) : OnAlarmListener {
    private val bg: FolderIcon.PreviewBackground = FolderIcon.PreviewBackground()

    init {
        val grid = workspace.mLauncher.deviceProfile
        // The target cell must hold a BubbleTextView; any other view, or an empty cell, makes this
        // cast throw.
        val cell = layout.getChildAt(cellX, cellY) as BubbleTextView
        val mLauncher = workspace.mLauncher
        val style = LauncherPrefs.getString(mLauncher,R.string.folder_preview_style_circle_default,"ui_folder_preview_style")
        bg.setContext(mLauncher)
        // A style value other than the two compared here leaves both square and round off.
        bg.setIsSquare(TextUtils.equals("Square",style))
        bg.setIsRound(TextUtils.equals("round_corner",style))
        bg.setup(workspace.resources.displayMetrics, grid, null, cell.measuredWidth, cell.paddingTop)
        bg.isClipping = false
    }

    override fun onAlarm() {
        workspace.setPreviewBackground(bg)
        workspace.previewBackground.animateToAccept(cellX, cellY, layout)
        layout.clearDragOutlines()
        workspace.setDragMode(1)
    }
}
