/*
 * Spaces the two-column clock grid so the left edge, the gap between the columns and the right
 * edge come out equal, with a full margin above the first row and below the last item.
 */
package com.gallerio.launcher.widget.custom

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class SamsungClockItemDecoration(private val list: ArrayList<SamsungClockWidgetBean>) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemSize = (120 * Resources.getSystem().displayMetrics.density).toInt()
        val rootWidth = parent.measuredWidth
        val itemPosition = parent.getChildAdapterPosition(view)
        // Two columns with equal spacing at the sides and between them
        val margin = (rootWidth - itemSize * 2) / 3

        val left2 = rootWidth / 2 - itemSize
        // Worked example with width 1080 and itemSize 240: margin is 200 and left2 is 300. Even
        // positions get a left offset of 200 and odd positions get 100. Within the 540px spans the
        // items then sit at 200–440 and 640–880, which leaves 200 on every side.
        val realLeft = margin - (left2 - margin) * (itemPosition % 2)
        outRect.left = realLeft
        if (itemPosition < 2) {
            outRect.top = margin
        } else {
            outRect.top = margin / 2
        }
        // This reads the live size of the shared list, so only the final position gets the full
        // bottom margin.
        if (itemPosition <= list.size - 2) {
            outRect.bottom = margin / 2
        } else {
            outRect.bottom = margin
        }
    }
}
