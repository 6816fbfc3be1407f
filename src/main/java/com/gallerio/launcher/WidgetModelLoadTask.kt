/*
 * A Runnable whose id picks one deferred action, with owner and data cast to the types that action
 * needs. Id 0 reapplies a shortcut to its icon, 1 hands a loaded model to the flip widget sheet,
 * and 2 adds an item decoration to a list. Any other id sends an ad click to the native ad's
 * listener when one is set.
 */
package com.gallerio.launcher

import androidx.recyclerview.widget.RecyclerView
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.gallerio.launcher.flip.FlipWidgetConfigBottomSheet
import com.gallerio.launcher.widget.custom.ComposeWidgetItemDecoration
import com.gallerio.launcher.widget.custom.ComposeWidgetBean

class WidgetModelLoadTask(
    val id: Int,
    val owner: Any?,
    val data: Any?
) : Runnable {

    override fun run() {
        // An owner or data of the wrong type makes the cast throw ClassCastException when run.
        when (id) {
            0 -> {
                (owner as BubbleTextView).applyFromShortcutInfo(data as ShortcutInfo, true)
            }
            1 -> {
                FlipWidgetConfigBottomSheet.onWidgetModelLoaded(owner as FlipWidgetConfigBottomSheet, data as LauncherModel)
            }
            2 -> {
                val infos = data as ArrayList<ComposeWidgetBean>
                (owner as RecyclerView).addItemDecoration(ComposeWidgetItemDecoration(infos))
            }
            else -> {
                val ad = owner as LevelPlayNativeAd
                val listener = ad.c
                listener?.onAdClicked(ad, data as AdInfo)
            }
        }
    }
}
