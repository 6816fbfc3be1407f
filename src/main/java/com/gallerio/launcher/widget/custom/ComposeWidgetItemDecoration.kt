/*
 * Offsets a two-column grid of 120dp items so the spare width splits into three equal gaps, with
 * full gaps at the outer top and bottom and half gaps between rows.
 */
package com.gallerio.launcher.widget.custom

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ComposeWidgetItemDecoration(val list: ArrayList<ComposeWidgetBean>) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemWidth = (120 * Resources.getSystem().displayMetrics.density).toInt()

        val parentW = parent.measuredWidth

        val position = parent.getChildAdapterPosition(view)

        // For example, with a 1080px parent and 360px items the gap is 120; column 0 gets left 120
        // and column 1 gets 120 - (540-360-120) = 60, which leaves both edges and the middle 120px
        // apart.
        val spaceWidth = (parentW - itemWidth * 2) / 3

        // Spreads the two fixed-width columns evenly across the parent width
        outRect.left = spaceWidth - (parentW / 2 - itemWidth - spaceWidth) * (position % 2)

        if (position < 2) {
            outRect.top = spaceWidth
        } else {
            outRect.top = spaceWidth / 2
        }

        if (position <= list.size - 2) {
            outRect.bottom = spaceWidth / 2
        } else {
            outRect.bottom = spaceWidth
        }
    }
}
