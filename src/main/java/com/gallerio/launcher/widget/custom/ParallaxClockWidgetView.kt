/*
 * A widget view whose updateType does nothing, so type changes leave it unchanged.
 */
package com.gallerio.launcher.widget.custom

import android.content.Context
import android.util.AttributeSet

class ParallaxClockWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : BasicWidget(context, attrs, defStyleAttr) {

    override fun updateType(type: String?) {
    }
}
