/*
 * Refills the shared list on the UI thread after a fetch, choosing plain copying or copying
 * followed by sorting by mode.
 */
package com.gallerio.launcher.widget.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gallerio.launcher.Utilities
import com.welrovan.sidebar.SwitchComparator
import java.util.ArrayList
import java.util.Collections

class WidgetListUpdater<T : Any>(
    val list: ArrayList<T>,
    val beans: ArrayList<T>,
    val recyclerView: RecyclerView,
    val progressView: View,
    val mode: Int
) : Runnable {
    override fun run() {
        // Mode 0 copies beans unchanged. Any other mode also sorts with SwitchComparator(1) when
        // IS_RR_LAUNCHER is set. The dialog passes mode 1.
        when(mode){
            0->{
                list.clear()
                list.addAll(beans)
            }
            else->{
                list.clear()
                list.addAll(beans)
                if (Utilities.IS_RR_LAUNCHER) {
                    Collections.sort(list, SwitchComparator(1))
                }
            }

        }
        // When detached, the list is still refilled but the adapter is not notified and the
        // progress view stays visible.
        if (recyclerView.isAttachedToWindow) {
            progressView.visibility = View.GONE
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
