/*
 * Handles the actions picked from a widget's quick-action menu on the workspace. The action code
 * selects the behaviour. One code opens a settings screen or bottom sheet that depends on the
 * provider class name held in name. Other codes open the clock sheet for a view in
 * samsungClockView, start an app picker for a freestyle grid, or remove the item. samsungClockView
 * is read from its first slot only when the click arrives. When the menu is dismissed, the
 * workspace blur is removed unless an action has already done that.
 */
package com.gallerio.launcher

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.welrovan.parallax.R
import com.midelor.freestyle.FreeStyleSettingActivity
import com.gallerio.launcher.flip.FlipWidgetView
import com.gallerio.launcher.setting.QuickAction
import com.gallerio.launcher.setting.`QuickAction$onActionListener`
import com.gallerio.launcher.setting.SearchStyleActivity
import com.gallerio.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment
import com.gallerio.launcher.widget.custom.ComposeClockWeatherWidget
import com.gallerio.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.gallerio.launcher.widget.custom.FlipWidget
import com.gallerio.launcher.widget.custom.SamsungClockView
import com.gallerio.launcher.widget.custom.SamsungClockWidget
import com.gallerio.launcher.widget.custom.SamsungClockWidgetBottomDialogFragment
import com.gallerio.launcher.widget.custom.freestyle.FreeStyleWidget
import com.gallerio.launcher.widget.custom.freestyle.FreeStyleWrapView
import app.freestyle.FreeStyleWidgetView
import app.freestyle.widget.AppGridAdapter

private class WorkspaceQuickActionListener(private val workspace: Workspace,
                                           private val name: String?,
                                           private val child: View?,
                                           private val item: LauncherAppWidgetInfo,
                                           private val samsungClockView: Array<View?>
) : `QuickAction$onActionListener` {

    /**
     * Only action 110 clears this flag, because that branch removes the blur itself and onDismiss
     * must not do it again.
     */
    private var autoDismissBlur = true

    override fun onActionClick(which: Int) {
        when (which) {
            // Dispatch by class name. The two built-in clocks open a bottom sheet bound to the
            // child's first view, flip and freestyle widgets open their own configuration, and any
            // other provider goes to the search-style settings screen.
            105 -> if (TextUtils.equals(name, SamsungClockWidget::class.java.name)) {
                if (child is ViewGroup) {
                    val clock = child.getChildAt(0)
                    if (clock is SamsungClockView) {
                        val dialogFragment = SamsungClockWidgetBottomDialogFragment()
                        dialogFragment.samsungClockView = clock
                        dialogFragment.show(workspace.mLauncher.supportFragmentManager, "widget_dialog")
                    }
                }
            } else if (TextUtils.equals(name, FlipWidget::class.java.name)) {
                // The flip and freestyle branches require a non-null child and throw without one;
                // the freestyle branch also throws if the view id is absent.
                val widget = child!!.findViewById<View>(R.id.flip_widget)
                if (widget is FlipWidgetView) {
                    widget.openFlipWidgetConfig()
                }
            } else if (TextUtils.equals(name, FreeStyleWidget::class.java.name)) {
                val view = child!!.findViewById<View>(R.id.freestyle_view)!!
                if (view is FreeStyleWrapView) {
                    // The live widget view is put in the static pending field before the activity
                    // starts; the intent itself carries only the widget id, a not-creating flag
                    // and a size.
                    FreeStyleWidgetView.pending = view.freeStyleWidgetView
                }
                val intent = Intent(workspace.mLauncher, FreeStyleSettingActivity::class.java)
                intent.putExtra("appWidgetId", item.appWidgetId)
                intent.putExtra("extra_is_create_setting", false)
                // The size sent is the measured size of the inner freestyle view, not of child.
                intent.putExtra("extra_widget_width", view.measuredWidth)
                intent.putExtra("extra_widget_height", view.measuredHeight)
                // The request code 4002 is what the launcher's result handling will receive for
                // this activity.
                workspace.mLauncher.startActivityForResult(intent, 4002)
            } else if (TextUtils.equals(name, ComposeClockWeatherWidget::class.java.name)) {
                if (child is ViewGroup) {
                    val clock = child.getChildAt(0)
                    if (clock is ComposeClockWeatherWidgetView) {
                        val dialogFragment = ComposeClockWeatherBottomDialogFragment()
                        dialogFragment.composeWidgetView = clock
                        dialogFragment.show(workspace.mLauncher.supportFragmentManager, "widget_dialog")
                        dialogFragment.view
                    }
                }
            } else {
                // A failure to start the activity is caught and only logged, so the menu action
                // does not crash.
                val intent = Intent(workspace.context, SearchStyleActivity::class.java)
                try {
                    workspace.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            110 -> {
                if (samsungClockView[0] != null) {
                    // This flag is cleared whenever slot 0 is non-null, even if it holds no clock
                    // view, and the blur is then removed once by the explicit call below.
                    autoDismissBlur = false
                    if (samsungClockView[0] is ViewGroup) {
                        val viewGroup = samsungClockView[0] as ViewGroup
                        if (viewGroup.getChildAt(0) is SamsungClockView) {
                            val clock = viewGroup.getChildAt(0) as SamsungClockView
                            val dialogFragment = SamsungClockWidgetBottomDialogFragment()
                            dialogFragment.samsungClockView = clock
                            dialogFragment.show(workspace.mLauncher.supportFragmentManager, "widget_dialog")
                        }
                    }
                    workspace.mLauncher.removeBlurWorkspace()
                }
            }
            111 -> {
                // Goes through the compose clock to its freestyle widget; only an AppGridAdapter
                // style can pick apps, and other styles are ignored.
                if (child is ViewGroup) {
                    val clock = child.getChildAt(0)
                    if (clock is ComposeClockWeatherWidgetView) {
                        val wrapView = clock.freeStyleWrapView
                        if (wrapView != null && wrapView.freeStyleWidgetView != null) {
                            val staticStyle = wrapView.freeStyleWidgetView.style
                            if (staticStyle is AppGridAdapter) {
                                staticStyle.pickApps()
                            }
                        }
                    }
                }
            }
            // Removal needs the view, so when child is null this action does nothing.
            102 -> if (child != null) {
                DeleteDropTarget.removeWorkspaceOrFolderItem(child, item, workspace.mLauncher)
            }
            else -> {
            }
        }
    }

    override fun onTypeClick(type: String) {

    }

    override fun onDismiss() {
        if (autoDismissBlur) {
            workspace.mLauncher.removeBlurWorkspace()
        }
    }
}
