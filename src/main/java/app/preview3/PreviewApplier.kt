/*
 * Saves the preview path for urlZip, then serves the views queued for that URL in
 * Request.pendingViews while holding a lock on that map. Views are held by reference and must
 * still carry urlZip in their preview_tag_id tag to be served. The urlZip entry is removed whether
 * the save succeeds or fails, so each queued view is handled at most once.
 */
package app.preview3

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.welrovan.parallax.R
import com.lib.request.PrefUtils
import com.lib.request.Request
import java.io.File

/**
 * Runnable that stores the preview path for a URL and then applies the local preview file
 * to the views still waiting for that URL
 */
class PreviewApplier(
    val context: Context,
    val previewFile: File,
    val urlZip: String
) : Runnable {
    /**
     * placeholder is always null and fallbackResId always 0; both go to setLocalPreview as they
     * are.
     */
    val placeholder: Drawable? = null
    val fallbackResId = 0

    override fun run() {
        val result = runCatching {
            PrefUtils.savePreviewPath(urlZip, previewFile.path)
            true
        }
        if (result.isSuccess) {
            synchronized(Request.pendingViews) {
                val views = Request.pendingViews[urlZip]
                // get() may return null once a view is gone; such views are skipped, as are views
                // whose preview_tag_id no longer equals urlZip.
                views?.forEach { ref ->
                    val view = ref.get() as View?
                    if (view != null && view.getTag(R.id.preview_tag_id) == urlZip) {
                        val fullPath = (view.getTag(R.id.preview_tag_file_path) as? String)
                        // Requires a dot after the first character; base drops the extension, e.g.
                        // /a/theme.zip gives /a/theme.
                        if (fullPath != null && fullPath.lastIndexOf(".") > 0) {
                            val base = fullPath.substring(0, fullPath.lastIndexOf("."))
                            val png = File("$base.png")
                            // Extensions are tried in order png, jpg, jpeg, svg, 9.png, and the
                            // first existing file wins. If none exists, nine is the .9.png path,
                            // fails exists and no preview is set.
                            val jpg = if (!png.exists()) File("$base.jpg") else png
                            val jpeg = if (!jpg.exists()) File("$base.jpeg") else jpg
                            val svg = if (!jpeg.exists()) File("$base.svg") else jpeg
                            val nine = if (!svg.exists()) File("$base.9.png") else svg
                            if (nine.exists()) {
                                Request.setLocalPreview(context, view, nine, fallbackResId, placeholder)
                            }
                        }
                    }
                }
                Request.pendingViews.remove(urlZip)
            }
        }
        if (result.isFailure) {
            // When saving the path fails, the queued views are dropped without any preview being
            // applied.
            Request.pendingViews.remove(urlZip)
        }
    }
}
