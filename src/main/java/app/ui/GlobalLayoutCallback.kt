/*
 * Runs layout-dependent setup for one of three receivers, chosen by kind: 0 a CropView, 1 a
 * BottomTabView, any other value a VideoClipActivity. Each branch removes the listener after its
 * work, so it acts on the first global layout only.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import com.android.wallpaperpicker.CropView
import com.gallerio.compat.views.BottomTabView
import com.videoclip.VideoClipActivity

class GlobalLayoutCallback(@JvmField val receiver: KeyEvent.Callback, @JvmField val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    when (kind) {
      0 -> {
        with (receiver as CropView) {
          d()
          viewTreeObserver.removeOnGlobalLayoutListener(this@GlobalLayoutCallback)
        }
      }
      1 -> {
        with(receiver as BottomTabView) {
          totalWidth = measuredWidth
          // Each tab takes 40% of the width, for example 400 of 1000.
          tabWidth = (totalWidth * .4f).toInt()
          if (tabCount > 0) {
            if (tabCount * tabWidth < totalWidth) {
              // Tabs that don't fill the view are centred: two tabs of 400 in 1000 leave 200, so
              // 100 on each side.
              val extraSpace = (totalWidth - tabCount * tabWidth) / 2
              setPadding(extraSpace, paddingTop, extraSpace, paddingBottom)
            } else setPadding(0, paddingTop, 0, paddingBottom)
          }
          viewTreeObserver.removeOnGlobalLayoutListener(this@GlobalLayoutCallback)
        }
      }
      else -> {
        with(receiver as VideoClipActivity) {
          val mediaDuration = mediaDuration
          val clipCount = clipContainer.clipList.size
          clipContainer.apply {
            clipDuration = mediaDuration.toInt()
            scrubber().visibility = View.VISIBLE
            if (scrollX == 0f) initScroll()
            contentWidth = width - leftHandle().width - rightHandle().width
            unitWidth = (contentWidth * 1f / unitCount).toInt()
            clipsWidth = clipCount * unitWidth
            // The scale uses the duration capped at 30000 ms: 60000 ms with contentWidth 900 gives
            // 3000 / 30000 × 900 = 90.
            pixelsPerMs = (3000 * 1f / mediaDuration.coerceAtMost(30000)) * contentWidth
            maxDuration = if (mediaDuration > 30000) 30000 else mediaDuration
            adapter.notifyDataSetChanged()
            updateScroll(scrubber(), scrubber().translationX)
            // Only media over the cap sets a trim end and clamps the clips' right edge to the view
            // width.
            if (mediaDuration > 30000) {
              trimEnd = (scrollX + trimOffset).toInt()
              clipsRight = startOffset() + clipsWidth
              if (clipsRight > width) clipsRight = width
            }
            updateTimeline()
            invalidate()
          }
          onLayoutReady()
          clipContainer.viewTreeObserver.removeOnGlobalLayoutListener(this@GlobalLayoutCallback)
        }
      }
    }
  }

}
