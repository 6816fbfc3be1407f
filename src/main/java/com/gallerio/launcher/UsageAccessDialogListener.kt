/*
 * On a dialog click, launches the usage access settings and the default-launcher guide activity
 * together, with the guide last in the array and therefore on top. It then sets the desktop
 * refresh flag.
 */
package com.gallerio.launcher

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import com.midelor.launcherguide.GuideSetDefaultActivity
import com.gallerio.launcher.util.OsUtil

internal class UsageAccessDialogListener(private val workspace: Workspace) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val mLauncher = workspace.mLauncher
        try {
            val intent = Intent("android.settings.USAGE_ACCESS_SETTINGS")
            if (Build.BRAND == "Xiaomi") mLauncher.startActivities(arrayOf(intent, Intent(mLauncher, GuideSetDefaultActivity::class.java))) else mLauncher.startActivities(arrayOf(intent, Intent(mLauncher, GuideSetDefaultActivity::class.java)))
            // The flag is set only when starting the activities does not throw; any exception is
            // swallowed.
            OsUtil.sSmartRefreshDesktop = true
        } catch (_: Exception) {
        }
    }
}
