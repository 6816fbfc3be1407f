/*
 * Binds one feature card per position for PrimeActivityNew, sizing each card image from the
 * activity's current layout. On every bind, the available height is measured between launcherVip
 * and oneTimeBuyContainer, and the width starts at 70% of the root width. The width is then capped
 * so that a 1.777 height-to-width ratio still fits. featureIcons and featureNames are read by the
 * same position, so featureNames must be at least as long as featureIcons.
 */
package app.billing

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.parallax.R
import com.gallerio.ad.billing.PrimeActivityNew
import com.gallerio.launcher.Utilities
import com.gallerio.launcher.databinding.ActivityPrimeS20ItemBinding

class PrimeItemAdapter(val activity: PrimeActivityNew) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        with((holder as ItemViewHolder)) {
            // Free vertical space: oneTimeBuyContainer.top minus launcherVip.bottom minus 90dp,
            // e.g. 1200 - 300 - 270 = 630 when 90dp is 270px.
            val realHeight =
                activity.binding.oneTimeBuyContainer.top - activity.binding.launcherVip.bottom - Utilities.pxFromDp(
                    90.0f,
                    activity.resources.displayMetrics
                )
            var width = (activity.binding.root.width) * 0.7f

            // With root width 1080 the width starts at 756, but 630 / 1.777 is about 354, so the
            // image becomes about 354 by 630.
            if (width > (realHeight / 1.777f)) {
                width = (realHeight / 1.777f)
            }

            binding.apply {
                // Reuses the image's existing layout params if it has any, otherwise creates
                // wrap-content params (-2, -2); both sizes are overwritten either way.
                val params = ((iv.layoutParams ?: RecyclerView.LayoutParams(-2, -2))).also {

                    it.width = width.toInt()
                    it.height = (width * 1.777f).toInt()
                }

                iv.also {
                    it.layoutParams = params
                    it.setImageResource(activity.featureIcons[position])
                }

                val name = activity.featureNames[position]

                tv.text = name
            }


        }
    }

    /**
     * The count comes only from featureIcons.
     */
    override fun getItemCount() = activity.featureIcons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ActivityPrimeS20ItemBinding>(
            activity.layoutInflater, R.layout.activity_prime_s20_item, parent, false

        )

        return ItemViewHolder(binding)
    }

}
