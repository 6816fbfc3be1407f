package com.gallery.imageselector;

import android.net.Uri;
import android.provider.MediaStore;

/** The video picker: the same screen as the photo picker over the device's videos. */
public class VideoSelectorActivity extends ImageSelectorActivity {
    @Override
    public Uri mediaUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }
}
