package com.gallerio.launcher.widget.custom

import android.content.Context

import com.welrovan.parallax.R
import com.weather.widget.LiuDigtalClock

/**
 * Weather clock whose layout is chosen once from a type handed over through tempType.
 */
class ParallaxBeachWeatherWidgetView : LiuDigtalClock {

    private var type: String? = null

    companion object {
        /**
         * Handoff slot: set before construction and consumed by the first getLayoutResourcesID
         * call, so each instance gets its own type.
         */
        @JvmField
        var tempType: String? = ""
    }


    constructor(context: Context) : super(context, null)

    override fun getLayoutResourcesID():
            //当前widget的布局id
            Int {

        // Null means already consumed; clearing it keeps a later instance from reusing this type.
        if (tempType != null) {
            type = tempType
            tempType = null
        }

        type?.let {

            when (it) {
                "parallax_weather_key_1" -> {

                    return R.layout.parallax_animal_weather_widget
                }

                "parallax_weather_key_2" -> {

                    return R.layout.parallax_beach_weather_widget
                }
                "parallax_weather_key_3" -> return R.layout.parallax_emoji_weather_widget
                "parallax_weather_key_4" -> return R.layout.parallax_food_weather_widget
                "parallax_weather_key_5" -> return R.layout.parallax_gift_weather_widget
                "parallax_weather_key_6" -> {
                    return R.layout.walking_weather_widget
                }
            }
        }
        // Unknown or missing types use the beach layout.
        return R.layout.parallax_beach_weather_widget
    }

    //当前widget是否以24小时制展示时间
    override fun is24HourFormat() = true

    //当前widget日期天气字体是否支持修改颜色
    override fun isSupportChangeTextColor() = true

    //当前widget日期天气字体是否支持修改字体
    override fun supportChangeTypeface() = false
}
