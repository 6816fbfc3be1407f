/*
 * Shows the video's pictures in a horizontal RecyclerView, with two coloured handles and a thin
 * scrubber drawn on top of it. The host fills clipList and clipsWidth, then calls
 * notifyDataSetChanged on adapter. Each scroll adds its dx to scrollX, recomputes trimEnd and
 * calls updateTimeline. updateTimeline puts the handles back at the edges of contentWidth and
 * keeps the scrubber between them. unitWidth and contentWidth are only read here, so they must be
 * set from outside before pictures are bound or handles placed.
 */
package com.videoclip

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The clip screen's timeline: pictures of the video, one per 3 seconds, in a row that scrolls
 * between two fixed handles. The handles frame the kept stretch (at most 30 s, see
 * maxDuration); the scrubber marks where the preview plays.
 */
class ClipTimelineView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The pictures of the row, first to last. */
    @JvmField val clipList = ArrayList<Bitmap>()
    /** Length of the whole video in ms. */
    @JvmField var clipDuration = 0
    /** How far the row has scrolled, in px. */
    @JvmField var scrollX = 0f
    /** Space between the handles, in px. */
    @JvmField var contentWidth = 0
    /** Pictures that fit between the handles. */
    @JvmField var unitCount = 10
    /**
     * Width in px of one picture. Every row item is bound at this width, and clipsWidth is the
     * picture count times it.
     */
    @JvmField var unitWidth = 0
    /** Width of the whole row, in px. */
    @JvmField var clipsWidth = 0
    /** Px that 3000 ms of video take on the row. */
    @JvmField var pixelsPerMs = 0f
    /** Ms the handles frame. */
    @JvmField var maxDuration = 0L
    /** Row px at the right handle, and the handles' distance. */
    @JvmField var trimEnd = 0
    @JvmField var trimOffset = 0
    /** Where the row ends on screen, at most the view's width. */
    @JvmField var clipsRight = 0

    /**
     * The scrolling row and three overlay views. Children are added in the order row, handles,
     * scrubber, so the handles and then the scrubber draw above the pictures.
     */
    private val row = RecyclerView(context)
    private val left = View(context)
    private val right = View(context)
    private val scrubber = View(context)

    /**
     * Public so the host can call notifyDataSetChanged after adding to clipList. The item count
     * follows clipList directly.
     */
    @JvmField val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = clipList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            // CENTER_CROP fills the unitWidth-wide cell without stretching and cuts off whatever
            // does not fit.
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Layout params are set on every bind, so a changed unitWidth also reaches recycled
            // item views.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(unitWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            (holder.itemView as ImageView).setImageBitmap(clipList[position])
        }
    }

    init {
        // 12 dp in px. At density 3 this is 36 px, used both for the handle width and for the
        // row's side padding.
        val handleWidth = (12 * resources.displayMetrics.density).toInt()
        row.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        row.adapter = adapter
        // Padding equal to one handle's width lets the first and last pictures scroll out from
        // under the handles. With clipToPadding off, pictures are still drawn inside that padding.
        row.setPadding(handleWidth, 0, handleWidth, 0)
        row.clipToPadding = false
        row.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // scrollX is the sum of every dx since initScroll. trimEnd uses the trimOffset
                // from the previous updateTimeline call, because trimOffset is only set again
                // afterwards. For example, scrollX 150 and trimOffset 600 give trimEnd 750.
                scrollX += dx
                trimEnd = (scrollX + trimOffset).toInt()
                updateTimeline()
            }
        })
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        for (handle in arrayOf(left, right)) {
            handle.setBackgroundColor(0xFFFFC107.toInt())
            addView(handle, LayoutParams(handleWidth, LayoutParams.MATCH_PARENT))
        }
        scrubber.setBackgroundColor(0xFFFFFFFF.toInt())
        // Hidden at start. scrubber() hands callers the view so they can show it and move it.
        scrubber.visibility = View.INVISIBLE
        addView(scrubber, LayoutParams((2 * resources.displayMetrics.density).toInt(), LayoutParams.MATCH_PARENT))
    }

    fun scrubber(): View = scrubber

    fun leftHandle(): View = left

    fun rightHandle(): View = right

    /** The row starts right of the left handle. */
    fun startOffset(): Int = left.width

    /** Puts the row back at its start, the handles around the video's first seconds. */
    fun initScroll() {
        // Reset before scrolling, because onScrolled adds deltas to scrollX and would otherwise
        // build on the old offset.
        scrollX = 0f
        row.scrollToPosition(0)
    }

    /** Moves the scrubber to x, kept between the handles. */
    fun updateScroll(view: View, x: Float) {
        // With startOffset 36 and contentWidth 600, x = 700 gives 636 and x = 10 gives 36.
        view.translationX = x.coerceIn(startOffset().toFloat(), (startOffset() + contentWidth).toFloat())
    }

    /** Places the handles around the kept stretch and the scrubber at its start. */
    fun updateTimeline() {
        // The handles never move with the row: left stays at 0 and right at startOffset +
        // contentWidth, so the pictures scroll beneath a fixed window. The scrubber keeps its
        // position but is clamped into that window.
        trimOffset = contentWidth
        left.translationX = 0f
        right.translationX = (startOffset() + contentWidth).toFloat()
        updateScroll(scrubber, scrubber.translationX)
    }
}
