/*
 * Replaces the shared list with new beans and, when IS_RR_LAUNCHER is set, sorts it with
 * SwitchComparator(1). It hides the progress view and notifies the adapter only while the
 * RecyclerView is still attached; otherwise the list changes silently.
 */
package com.gallerio.launcher.widget.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.sidebar.SwitchComparator
import com.gallerio.launcher.Utilities
import java.util.ArrayList
import java.util.Collections

class SortedWidgetListRefresher(
    val list: ArrayList<SamsungClockWidgetBean>,
    val beans: ArrayList<SamsungClockWidgetBean>,
    val recyclerView: RecyclerView,
    val progressView: View
) : Runnable {
    override fun run() {
        list.clear()
        list.addAll(beans)
        if (Utilities.IS_RR_LAUNCHER ) {
            Collections.sort(list, SwitchComparator(1))
        }
        if (recyclerView.isAttachedToWindow) {
            progressView.visibility = View.GONE
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
