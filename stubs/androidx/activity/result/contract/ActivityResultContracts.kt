// Replacement of androidx.activity ActivityResultContracts: the photo-picker contract (system picker
// where the platform has it, else a GET_CONTENT chooser), answering the picked Uri or null.
package androidx.activity.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest

class ActivityResultContracts private constructor() {

    open class PickVisualMedia : ActivityResultContract<PickVisualMediaRequest, Uri?>() {
        sealed interface VisualMediaType

        object ImageOnly : VisualMediaType
        object VideoOnly : VisualMediaType
        object ImageAndVideo : VisualMediaType

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
            val mime = when (input.mediaType) {
                ImageOnly -> "image/*"
                VideoOnly -> "video/*"
                ImageAndVideo -> null
            }
            return if (Build.VERSION.SDK_INT >= 33 ||
                (Build.VERSION.SDK_INT >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)) {
                Intent(MediaStore.ACTION_PICK_IMAGES).apply { if (mime != null) type = mime }
            } else {
                // Devices without the system picker get ACTION_GET_CONTENT here, where androidx
                // falls back to ACTION_OPEN_DOCUMENT.
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = mime ?: "*/*"
                    if (mime == null) putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                }
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
            if (resultCode == Activity.RESULT_OK) intent?.data ?: intent?.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
            else null
    }
}
