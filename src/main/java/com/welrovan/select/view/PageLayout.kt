/*
 * Arranges child views in a fixed grid of cells, each cellWidth by cellHeight pixels. onMeasure
 * works out every child's size and top-left position from its column, row and margins, and stores
 * them in the child's LayoutParams. onLayout then only reads those stored values and adds a
 * horizontal offset that centres the grid. onMeasure must therefore run before onLayout, and every
 * child must carry PageLayout.LayoutParams, or the cast fails.
 */
package com.welrovan.select.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class PageLayout : ViewGroup {
    /**
     * rows and columns set the grid size only when the width spec is AT_MOST, and columns also set
     * the centring offset; a child's row or column is not checked against them.
     */
    var rows = 0
    var columns = 0
    var cellWidth = 200
    var cellHeight = 250

    class LayoutParams : MarginLayoutParams {
        /**
         * x and y are pixel positions filled in by onMeasure; they include padding and margins but
         * not the centring offset.
         */
        var x = 0
        var y = 0
        var column = 0
        var row = 0

        /**
         * The MATCH_PARENT sizes are placeholders that onMeasure overwrites with the cell size
         * less the margins.
         */
        constructor(column: Int, row: Int) : super(MATCH_PARENT, MATCH_PARENT) {
            this.column = column
            this.row = row
        }

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs)

        override fun toString(): String {
            return "($column, $row)"
        }
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // We currently expect only AT_MOST and EXACTLY
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions")
        }
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        // When the width spec is AT_MOST, both dimensions come from the grid, even if the height
        // spec is EXACTLY, and the result is not limited by the spec size; for example, 3 columns
        // of 200 with padding 10 and 10 give 620.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = columns * cellWidth + paddingLeft + paddingRight
            heightSize = rows * cellHeight + paddingTop + paddingBottom
        }

        // Update the width and height of the children
        var i = 0
        val len = childCount
        while (i < len) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams

            // Set the width and height
            lp.width = cellWidth - lp.leftMargin - lp.rightMargin
            lp.height = cellHeight - lp.topMargin - lp.bottomMargin

            // Set the x and y
            lp.x = paddingLeft + cellWidth * lp.column + lp.leftMargin
            lp.y = paddingTop + cellHeight * lp.row + lp.topMargin
            child.measure(
                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
            )
            i++
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val w = paddingLeft + paddingRight + columns * cellWidth
        // Centres the grid horizontally: a measuredWidth of 1080 and a grid width of 620 give an
        // offset of 230; the offset turns negative if the grid is wider than the view.
        val offset = (measuredWidth - w) / 2
        var i = 0
        val len = childCount
        while (i < len) {
            val child = getChildAt(i)
            // GONE children are still measured in onMeasure but get no position here.
            if (child.visibility != View.GONE) {
                val lp = child.layoutParams as LayoutParams
                val x = lp.x + offset
                val y = lp.y
                child.layout(x, y, x + lp.width, y + lp.height)
            }
            i++
        }
    }
}
