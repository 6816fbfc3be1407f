// Replacement of androidx.activity PickVisualMediaRequest: the media type a photo-picker launch asks for.
package androidx.activity.result

import androidx.activity.result.contract.ActivityResultContracts

class PickVisualMediaRequest internal constructor(
    val mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType
) {
    class Builder {
        private var mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType =
            ActivityResultContracts.PickVisualMedia.ImageAndVideo

        fun setMediaType(mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType): Builder {
            this.mediaType = mediaType
            return this
        }

        fun build(): PickVisualMediaRequest = PickVisualMediaRequest(mediaType)
    }
}
