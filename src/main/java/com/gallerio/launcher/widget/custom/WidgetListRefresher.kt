/*
 * Replaces the shared list's contents with beans, unsorted, and refreshes the adapter and hides
 * the progress view only while the RecyclerView is attached.
 */
package com.gallerio.launcher.widget.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class WidgetListRefresher<T>(
    val list: ArrayList<T>,
    val beans: ArrayList<T>,
    val recyclerView: RecyclerView,
    val progressView: View
) : Runnable {
    override fun run() {
        list.clear()
        list.addAll(beans)
        if (recyclerView.isAttachedToWindow) {
            progressView.visibility = View.GONE
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
