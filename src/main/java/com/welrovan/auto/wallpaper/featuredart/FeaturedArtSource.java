/*
 * Handles only next-artwork intents, one at a time on the IntentService worker thread. It reads a
 * JSON answer whose imageUri names the picture, downloads that picture to a temporary file and
 * renames it into place. It then publishes the file uri and, whether or not any of that worked,
 * schedules the next change.
 */
package com.welrovan.auto.wallpaper.featuredart;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The online artwork source: on "next artwork" it asks the featured-art server for today's image, saves it and
 * publishes it, then sets the alarm for the next change. The server's base URL is the system property
 * "welrovan.featuredart.url".
 */
public class FeaturedArtSource extends IntentService {
    /**
     * One shared client serves both requests, so connections are reused across intents.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /** Names this source among the artwork sources. */
    public static final Uri SOURCE_URI = Uri.parse("content://com.welrovan.auto.wallpaper.featuredart");

    public FeaturedArtSource() {
        super("FeaturedArtSource");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getIntExtra(SourceManager.EXTRA_ACTION, 0) != SourceManager.ACTION_NEXT_ARTWORK) {
            return;
        }
        String base = System.getProperty("welrovan.featuredart.url", "https://muzeiapi.appspot.com");
        try (Response response = sClient.newCall(new Request.Builder().url(base + "/featured").build()).execute()) {
            // A body that is not a JSON object, or one that lacks imageUri, throws a
            // RuntimeException that the catch below handles.
            JsonObject art = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String imageUri = art.get("imageUri").getAsString();
            // The name comes from the hash of imageUri, so the same image url always maps to the
            // same file.
            File file = new File(getFilesDir(), "featured_" + Integer.toHexString(imageUri.hashCode()));
            // Writing to a .tmp sibling first means the final file appears only once the whole
            // image has been written.
            File tmp = new File(getFilesDir(), file.getName() + ".tmp");
            try (Response image = sClient.newCall(new Request.Builder().url(imageUri).build()).execute();
                 FileOutputStream out = new FileOutputStream(tmp)) {
                if (!image.isSuccessful()) {
                    // A failed status throws before the body is written, leaving at most an empty
                    // temporary file.
                    throw new IOException("HTTP " + image.code());
                }
                out.write(image.body().bytes());
            }
            // If renameTo reports false, publishing is skipped, so a file that was not moved is
            // never announced.
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not move downloaded artwork into place");
            }
            SourceManager.publishArtwork(this, Uri.fromFile(file));
        } catch (IOException | RuntimeException e) {
            // Offline or a bad answer: keep the current artwork and try again at the next interval.
        }
        // This sits outside the try, so it runs after success and failure alike.
        SourceManager.scheduleNextArtwork(this, FeaturedArtSource.class);
    }
}
