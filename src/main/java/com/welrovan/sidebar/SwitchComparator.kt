/*
 * Orders objects in one of four ways, chosen by type. Code 0 sorts AppItem by sortOrder, highest
 * first. Code 1 puts clock widgets with the "love" style first, code 2 sorts strings in natural
 * order, and any other code sorts RankedItem by rank, highest first.
 */
package com.welrovan.sidebar

import com.gallerio.launcher.widget.custom.SamsungClockWidgetBean
import model.RankedItem
import java.util.Comparator

class SwitchComparator(val type: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        when (type) {
            0 -> return ((o2 as AppItem).sortOrder - (o1 as AppItem).sortOrder).toInt()
            1 -> {
                val info1 = o1 as SamsungClockWidgetBean
                val info2 = o2 as SamsungClockWidgetBean
                if (info1.style == "love" && info2.style != "love") {
                    return -1
                }
                // Pairs where both widgets have the "love" style, or neither does, compare as
                // equal.
                return if (info2.style == "love" && info1.style != "love") {
                    1
                } else 0
            }

            2 -> return (o1 as String).compareTo(o2 as String)
            else -> return (o2 as RankedItem).rank() - (o1 as RankedItem).rank()
        }
    }

}
