/*
 * Once the list stops scrolling, asks the PagerSnapHelper which child it snapped to and looks up
 * that child's adapter position. The snap view is found through the activity's recyclerView layout
 * manager, while the position comes from the layoutManager passed in, so both must belong to the
 * same list.
 */
package app.billing

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gallerio.ad.billing.PrimeActivityNew

class SnapPageScrollListener(
    val snapHelper: PagerSnapHelper,
    val activity: PrimeActivityNew,
    val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the idle state is handled, so the lookup runs once a drag or fling has settled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val snapView = snapHelper.findSnapView(activity.binding.recyclerView.layoutManager)
            // findSnapView can return null, for example on an empty list, and then nothing
            // happens.
            snapView?.also {
                layoutManager.getPosition(it)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
