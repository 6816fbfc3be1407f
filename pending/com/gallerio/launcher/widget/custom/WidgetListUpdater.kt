package com.gallerio.launcher.widget.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gallerio.launcher.Utilities
import comparators.FileSorter
import java.util.ArrayList
import java.util.Collections

class WidgetListUpdater(
    val list: ArrayList<SamsungClockWidgetBean>,
    val beans: ArrayList<SamsungClockWidgetBean>,
    val recyclerView: RecyclerView,
    val progressView: View,
    val mode: Int
) : Runnable {
    override fun run() {
        // Mode 0 copies beans unchanged. Any other mode also sorts with FileSorter(1) when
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
                    Collections.sort(list, FileSorter(1))
                }
            }

        }
        // When the view is detached, the list is still replaced, but the progress view and adapter
        // are left untouched.
        if (recyclerView.isAttachedToWindow) {
            progressView.visibility = View.GONE
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
