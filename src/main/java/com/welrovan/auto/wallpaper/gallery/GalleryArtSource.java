/*
 * Reacts only to next-artwork intents, on the IntentService worker thread. It loads the chosen
 * images in insertion order, picks the one after the current artwork, wrapping to the first, then
 * publishes it and schedules the next change. With no chosen images it returns before scheduling,
 * so no further alarm is set.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import java.util.List;

/**
 * The gallery artwork source: on "next artwork" it publishes the chosen image after the current one and, while
 * "change every" is on, sets an alarm that asks for the next one after the chosen interval.
 */
public class GalleryArtSource extends IntentService {
    public GalleryArtSource() {
        super("GalleryArtSource");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getIntExtra(SourceManager.EXTRA_ACTION, 0) != SourceManager.ACTION_NEXT_ARTWORK) {
            return;
        }
        List<Uri> photos = GalleryDatabase.getInstance(this).chosenPhotoDao().getChosenPhotos();
        if (photos.isEmpty()) {
            return;
        }
        SharedPreferences prefs = Prefs.getSharedPreferences(this);
        // indexOf returns -1 when the current artwork is not a chosen image, which makes next 0.
        // With three images and the current one at index 2, (2 + 1) % 3 = 0 wraps back to the
        // first.
        int next = (photos.indexOf(Uri.parse(prefs.getString(Prefs.PREF_CURRENT_ARTWORK, ""))) + 1) % photos.size();
        SourceManager.publishArtwork(this, photos.get(next));
        SourceManager.scheduleNextArtwork(this, GalleryArtSource.class);
    }
}
