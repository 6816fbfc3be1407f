/*
 * Holds one clock style; the dialog overwrites name and previewUrl from its node.
 */
package com.gallerio.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class SamsungClockWidgetBean {
    var name = ""
    var previewUrl = ""
    var preview_name = ""
    var zip_url = ""
    var version = 1
    var style = ""
}
