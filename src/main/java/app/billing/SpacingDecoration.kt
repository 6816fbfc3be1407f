/*
 * Adds horizontal gaps around the feature cards so the first and last cards can sit centred while
 * inner neighbours stay close. It repeats the card width calculation from PrimeItemAdapter; the
 * two must stay identical, or the centring no longer matches the card size.
 */
package app.billing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gallerio.ad.billing.PrimeActivityNew
import com.gallerio.launcher.Utilities

class SpacingDecoration(val activity: PrimeActivityNew) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val realHeight =
            activity.binding.oneTimeBuyContainer.top - activity.binding.launcherVip.bottom - Utilities.pxFromDp(
                90.0f,
                activity.resources.displayMetrics
            )
        var width = (activity.binding.root.width) * 0.7f

        if (width > (realHeight / 1.777f)) {
            width = (realHeight / 1.777f)
        }

        // Half the free width beside a centred card, e.g. root 1080 and card about 354 give an
        // offset of 362.
        var offset = ((activity.binding.root.width - width) / 2).toInt()

        val position = parent.getChildAdapterPosition(view)
        // First item: full offset on the left, a quarter on the right (362 and 90). Last item: a
        // quarter on the left, the full offset on the right. Middle items: a quarter on both
        // sides.
        if (position == 0) {
            outRect.left = offset
            offset /= 4
        } else if (position == activity.featureIcons.size - 1) {
            outRect.left = offset / 4
        } else {
            offset /= 4
            outRect.left = offset
        }
        outRect.right = offset

    }
}
