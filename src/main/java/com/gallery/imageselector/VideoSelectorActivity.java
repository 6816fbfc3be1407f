/*
 * Reuses the whole picker and changes only the media table its query reads, so loading, GIF
 * filtering and selection work on videos unchanged. settingsOpened is a second reload flag,
 * checked after the parent's own flag in onResume.
 */
package com.gallery.imageselector;

import android.net.Uri;
import android.provider.MediaStore;

/** The video picker: the same screen as the photo picker over the device's videos. */
public class VideoSelectorActivity extends ImageSelectorActivity {
    /** Set when the user was sent to this app's settings to grant access; the list reloads on return. */
    public boolean settingsOpened;

    @Override
    protected void onResume() {
        super.onResume();
        if (settingsOpened) {
            settingsOpened = false;
            loadImages();
        }
    }

    @Override
    public Uri mediaUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }
}
