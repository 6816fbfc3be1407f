/*
 * Holds four mutable floats whose defaults make the view fill the whole box, which leaves no free
 * space for x and y to shift it.
 */
package com.gallerio.launcher.widget.custom

import androidx.annotation.Keep

/**
 * Place of a clock-style view in its widget, as fractions of the widget box: width and height
 * scale the box, x and y place the view in the space that is left (0 start, 1 end).
 */
@Keep
class ViewPosition {
    var x = 0f
    var y = 0f
    var width = 1f
    var height = 1f
}
