/*
 * Runs a single widget refresh pass over the workspace, started by whichever comes first: a
 * provider change or the delayed handler post.
 */
package com.gallerio.launcher

import android.os.Handler

internal class DeferredWidgetRefresh(val workspace: Workspace, val infos: ArrayList<LauncherAppWidgetInfo>, private val mHost: LauncherAppWidgetHost) : Runnable {
    private val mHandler: Handler = Handler()
    private var mRefreshPending: Boolean = true

    init {
        // Runs on the next provider change, or after 10 seconds at the latest
        mHost.addProviderChangeListener(this)
        mHandler.postDelayed(this, 10000)
    }

    override fun run() {
        // Both triggers are cancelled first, and mRefreshPending makes any later call return
        // without refreshing again.
        mHost.removeProviderChangeListener(this)
        mHandler.removeCallbacks(this)
        if (!mRefreshPending) return
        mRefreshPending = false
        workspace.mapOverItems(false, WorkspaceUpdateOperator(this, 2))
    }
}
