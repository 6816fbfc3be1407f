/*
 * Plain holder for a compose widget's name, preview name and preview URL.
 */
package com.gallerio.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class ComposeWidgetBean {
    var previewUrl: String = ""
    var name: String = ""
    var preview_name: String = ""
}
