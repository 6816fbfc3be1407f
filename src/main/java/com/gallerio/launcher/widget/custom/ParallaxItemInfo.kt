/*
 * Describes one parallax layer: a type from the companion constants (TYPE_IMAGE by default), a
 * resource name, an x and y translation and an optional ViewInfo.
 */
package com.gallerio.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class ParallaxItemInfo {
    var type = TYPE_IMAGE
    var res_name: String = ""
    var tran_x = 0f
    var tran_y = 0f
    var view_info: ViewInfo? = null

    companion object {

        const val TYPE_IMAGE = "img" //图片类型

        const val TYPE_CLOCK = "tv_clock" //时钟时间控件

        const val TYPE_DIAL = "dial" //表盘

        const val TYPE_DIAL_HEART = "dial_heart" //表盘点阵

        const val TYPE_HOUR = "hour" //时针

        const val TYPE_MINUTE = "minute" //分针

        const val TYPE_SECOND = "second" //秒针
    }
}
