/*
 * Hides the progress view and applies the chosen clock style once a download succeeds, doing the
 * work on the fragment's UI thread.
 */
package com.gallerio.launcher.widget.custom

import android.view.View
import com.lib.request.Request

class SamsungClockDownloadCallback(
    val progress: View,
    val bean: SamsungClockWidgetBean,
    val fragment: SamsungClockWidgetBottomDialogFragment
) : Request.DownloadCallback {
    override fun onSuc() {
        // When the fragment is no longer attached, activity is null and nothing runs.
        fragment.activity?.runOnUiThread(
            WidgetSelectTask(progress, bean, fragment)
        )
    }
}
