/*
 * Holds one view's description, defaulting to white 16-size text; @Keep stops the shrinker from
 * removing or renaming its fields.
 */
package com.gallerio.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class ViewInfo {
    var view_id = ""
    var view_type = ""
    var bg = ""
    var position: ViewPosition? = null
    var text_color = "#FFFFFF"
    var text_size = 16
    var text = ""
    var text_font = ""

    override fun toString(): String {
        return "ViewInfo(view_id='$view_id', view_type='$view_type', bg='$bg', postion=$position, text_color='$text_color', text_size=$text_size, text='$text', text_font='$text_font')"
    }
}
